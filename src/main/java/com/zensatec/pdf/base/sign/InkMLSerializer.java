package com.zensatec.pdf.base.sign;

import com.zensatec.pdf.base.sign.write.PDFInkMLWriter;

/**
 * InkML标签的序列化接口
 */
public interface InkMLSerializer {

	/**
	 * 将标签转变为字符串，字符串格式为InkML格式
	 * @return 标签对象的字符串形式
	 */
	public String toInkML();
	
	/**
	 * 将标签对象转化为XML，写入到输出流中
	 * @param out - 输出流
	 */
	public void writeXML(PDFInkMLWriter out);
}
