package com.pelveno.core.link;

import com.pelveno.core.outline.PDFDestination;

/**
 * PDF 动作
 * <p>
 * 用于指定点击超链接时产生的链接跳转行为，默认包含：跳转、前往链接。
 */

public class PDFAction {
    /**
    * PDF 动作类型
    */
    public enum Type
    {
        /**
         * 资料内部跳转
         */
        GoTo(1),
        /**
         * 外部链接
         */
        URI(2);

        /**
         * Codes 1 and 2 are what toType maps back.
         */
        private int native_int;

        /**
         * @category private
         */
        Type( final int n)
        {
            this.native_int = n;
        }

        /**
         * @category public
         */
        public static final int toInt( final Type paramType)
        {
            return paramType.native_int;
        }

        /**
         * @category public
         */
        public static final Type toType( final int paramN)
        {
            // int 映射 Type
            switch( paramN)
            {
            case 1:
                return Type.GoTo;
            case 2:
                return Type.URI;
            default:
                // Unknown codes yield null, so callers must check the result.
                return null;
            }
        }
    };

    private Type mType;
    private String mURI;
    private PDFDestination mDest;

    /**
     * 以目标对象实例化 PDF 动作对象
     *
     * @param dest
     * @return INSTANCE
     */
    public static PDFAction fromDestination( final PDFDestination dest)
    {
        // 目标对象实例化
        final PDFAction result = new PDFAction();
        // Only the field for the chosen type is set, so getURI returns null here.
        result.mType = Type.GoTo;
        result.mDest = dest;
        return result;
    }

    /**
     * 以 URI 实例化 PDF 动作对象
     *
     * @param uri
     * @return INSTANCE
     */
    public static PDFAction fromUri( final String uri)
    {
        // URI 实例化
        final PDFAction result = new PDFAction();
        // getDest returns null for a URI action.
        result.mType = Type.URI;
        result.mURI = uri;
        return result;
    }

    /**
     * 获取目标对象
     *
     * @return Dest
     */
    public final PDFDestination getDest()
    {
        return this.mDest;
    }

    /**
     * 获取动作类型
     *
     * @return Type
     */
    public final Type getType()
    {
        return this.mType;
    }

    /**
     * 获取 URI
     *
     * @return URI
     */
    public final String getURI()
    {
        return this.mURI;
    }

    @Override
    public final java.lang.String toString() {
        // The GoTo branch relies on mDest being set, as fromDestination does.
        switch( mType) {
            case GoTo:
                return "goto " + mDest.toString();
            case URI:
                return "uri " + mURI;
            default:
                return "Unknown";
        }
    }
}
