package androidx.databinding;

/**
 * The app's binding mapper, which the data-binding compiler writes for each app and
 * DataBindingUtil loads by this name. It joins the app module's mapper by its class name; that mapper
 * brings in the mappers of the modules it depends on (the reader's, app.pdf.common's, ...).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // The runtime adds ".DataBinderMapperImpl" to the module's package.
        addMapper("pdf.sign.protect");
    }
}
