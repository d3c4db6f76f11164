package androidx.databinding;

/**
 * The app's binding mapper, which the data-binding compiler writes for each app and
 * DataBindingUtil loads by this name. It joins the app module's mapper by its class name, so layouts
 * resolve through it once that module's mapper is built; until then a lookup finds no binding and
 * the screens build theirs directly.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("pdf.sign.protect.DataBinderMapperImpl");
    }
}
