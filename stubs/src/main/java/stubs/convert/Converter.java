/*
 * Replacement for the conversion servers (their code is not here; the program calls them through
 * the Firebase callables and over HTTP): Word, Excel and PowerPoint to a PDF holding their text,
 * and a PDF to a .docx or a .txt holding its text page by page. Apache POI reads and writes the
 * office files, Apache PDFBox the PDFs.
 */
package stubs.convert;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.extractor.POITextExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class Converter {
    private static final float FONT_SIZE = 11;
    private static final float LEADING = 14;
    private static final float MARGIN = 50;

    private Converter() {
    }

    /** A Word, Excel or PowerPoint file (old or new format) to a PDF of its text. */
    public static void officeToPdf(File in, File out) throws IOException {
        String text;
        try (POITextExtractor extractor = ExtractorFactory.createExtractor(in)) {
            text = extractor.getText();
        } catch (RuntimeException e) {
            throw new IOException("not an office document: " + in.getName(), e);
        }
        PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        PDRectangle size = PDRectangle.A4;
        float width = size.getWidth() - 2 * MARGIN;
        try (PDDocument pdf = new PDDocument()) {
            PDPageContentStream content = null;
            float y = 0;
            for (String line : wrap(text, font, width)) {
                if (content == null || y < MARGIN) {
                    if (content != null) {
                        content.close();
                    }
                    PDPage page = new PDPage(size);
                    pdf.addPage(page);
                    content = new PDPageContentStream(pdf, page);
                    content.setFont(font, FONT_SIZE);
                    y = size.getHeight() - MARGIN;
                }
                content.beginText();
                content.newLineAtOffset(MARGIN, y);
                content.showText(line);
                content.endText();
                y -= LEADING;
            }
            if (content != null) {
                content.close();
            } else {
                pdf.addPage(new PDPage(size));
            }
            pdf.save(out);
        }
    }

    /** A PDF to a .docx: a paragraph for each line of text, each page from a new page. */
    public static void pdfToDocx(File in, File out) throws IOException {
        try (PDDocument pdf = Loader.loadPDF(in); XWPFDocument docx = new XWPFDocument();
             OutputStream stream = new FileOutputStream(out)) {
            PDFTextStripper stripper = new PDFTextStripper();
            for (int page = 1; page <= pdf.getNumberOfPages(); page++) {
                stripper.setStartPage(page);
                stripper.setEndPage(page);
                boolean first = true;
                for (String line : stripper.getText(pdf).split("\\r?\\n")) {
                    var paragraph = docx.createParagraph();
                    paragraph.setPageBreak(first && page > 1);
                    paragraph.createRun().setText(line);
                    first = false;
                }
            }
            docx.write(stream);
        }
    }

    /** A PDF to UTF-8 text, page after page. */
    public static void pdfToText(File in, File out) throws IOException {
        try (PDDocument pdf = Loader.loadPDF(in)) {
            Files.write(out.toPath(), new PDFTextStripper().getText(pdf).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The text's lines, broken at spaces to fit the width; characters the font lacks become '?'. */
    private static List<String> wrap(String text, PDType1Font font, float width) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.replace("\t", "    ").split("\\r?\\n")) {
            StringBuilder line = new StringBuilder();
            for (String word : printable(paragraph, font).split(" ", -1)) {
                String next = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && font.getStringWidth(next) / 1000 * FONT_SIZE > width) {
                    lines.add(line.toString());
                    line.setLength(0);
                    line.append(word);
                } else {
                    line.setLength(0);
                    line.append(next);
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }

    private static String printable(String text, PDType1Font font) {
        StringBuilder out = new StringBuilder();
        text.codePoints().forEach(c -> {
            String s = new String(Character.toChars(c));
            try {
                font.encode(s);
                out.append(s);
            } catch (IOException | IllegalArgumentException e) {
                out.append('?');
            }
        });
        return out.toString();
    }
}
