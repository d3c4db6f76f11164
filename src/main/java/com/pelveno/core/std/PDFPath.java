/*
 * Temporary object whose isToBeRemoved always reports false, so removal checks never select it.
 */
package com.pelveno.core.std;

import android.graphics.RectF;

import com.pelveno.core.sign.ITemporaryObject;

import java.util.ArrayList;

/**
 * PDF渲染图案操作类
 */
public class PDFPath implements ITemporaryObject{
		
	/** 构造方法 */
	public PDFPath() {
		new ArrayList<>();
		new RectF();
	}

	@Override
	public final boolean isToBeRemoved() {
		return false;
	}
}
