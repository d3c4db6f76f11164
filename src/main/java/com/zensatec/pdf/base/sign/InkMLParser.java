package com.zensatec.pdf.base.sign;

import com.zensatec.pdf.base.sign.exception.InkMLException;

/**
 * 解析InkML文档的解析器顶层接口。
 */
public interface InkMLParser {

	/**
	 * 解析InkML字符串。
	 * @param inkMLString - InkML字符串
	 */
	public void parseInkMLString(String inkMLString) throws InkMLException;

	/**
	 * 解析InkML文件。
	 * @param pdfInkMLFileName - .InkML文件名
	 */
	public void parseInkMLFile(String pdfInkMLFileName) throws InkMLException;

}
