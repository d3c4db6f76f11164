/*
 * Replacement for the program's Firebase project (not here): its Storage bucket is a folder of
 * this machine, and its callables convertDocument and convertPdfToWord read the uploaded file
 * there, convert it with Converter and store the result beside it, answering as the program reads
 * the answer (errorCode, message, data.storagePath/outputFileName/bucket).
 */
package stubs.convert;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public final class CloudFunctions {
    private static final String BUCKET = "local-bucket";

    private CloudFunctions() {
    }

    /** The file that holds the object at a path of the bucket. */
    public static File storageFile(String path) {
        File root = new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase-storage/" + BUCKET);
        return new File(root, path);
    }

    /** The callable's answer, or null when there is no callable of that name. */
    public static Map<String, Object> call(String name, Map<?, ?> data) {
        String type = "convertPdfToWord".equals(name) ? "pdf-to-word"
                : "convertDocument".equals(name) ? (String) data.get("conversionType") : null;
        if (type == null) {
            return null;
        }
        String filePath = (String) data.get("filePath");
        File source = storageFile(filePath);
        if (!source.isFile()) {
            return failure("FILE_NOT_FOUND", filePath);
        }
        String base = source.getName().replaceFirst("^\\d+_", "").replaceFirst("\\.[^.]*$", "");
        String outputFileName = base + ("pdf-to-word".equals(type) ? ".docx" : ".pdf");
        String storagePath = filePath.replaceFirst("(^|/)uploads/[^/]*$", "$1converted/")
                + System.currentTimeMillis() + "_" + outputFileName;
        File target = storageFile(storagePath);
        target.getParentFile().mkdirs();
        try {
            switch (type) {
                case "word-to-pdf":
                case "excel-to-pdf":
                case "ppt-to-pdf":
                    Converter.officeToPdf(source, target);
                    break;
                case "pdf-to-word":
                    Converter.pdfToDocx(source, target);
                    break;
                default:
                    return failure("UNSUPPORTED_CONVERSION_TYPE", type);
            }
        } catch (IOException e) {
            target.delete();
            return failure("INVALID_FILE_TYPE", e.getMessage());
        }
        return Map.of("errorCode", "SUCCESS", "message", "converted",
                "data", Map.of("storagePath", storagePath, "outputFileName", outputFileName, "bucket", BUCKET));
    }

    private static Map<String, Object> failure(String errorCode, String message) {
        return Map.of("errorCode", errorCode, "message", String.valueOf(message));
    }
}
