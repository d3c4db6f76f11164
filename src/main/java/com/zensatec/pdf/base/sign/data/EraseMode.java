package com.zensatec.pdf.base.sign.data;

/**
 * erase mode, ERASE_BY_STROKE or ERASE_BY_POINT
 */
public enum EraseMode {
	/** erase by stroke mode */
	ERASE_BY_STROKE,
	/** erase by point mode */
	ERASE_BY_POINT
}
