/*
 * Zero-argument function whose work depends on kind, reusing two loosely typed fields. Kind 0
 * treats adapter as an ObjectSerializer and data as the serial name, and builds an OBJECT-kind
 * descriptor with no type parameters, using a ConversionUiCallback over that serializer as the
 * builder action. Any other kind treats data as a DataModel and adapter as a StarFilesListAdapter
 * and returns the result of StarFilesListAdapter.openFileByType for them.
 */
package app.descriptors;

import app.pdf.common.db.DataModel;

import com.pelveno.tool.home.recent.adapter.StarFilesListAdapter;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.ObjectSerializer;

public final class ObjectDescriptorProvider implements Function0 {
    public final Object adapter;  // Can be ObjectSerializer or StarFilesListAdapter
    public final Serializable data;  // Can be String or DataModel
    /**
     * Callers must pair kind with matching field types; a mismatch only surfaces as a
     * ClassCastException when invoke runs.
     */
    public final int kind;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                StructureKind.OBJECT descriptor = StructureKind.OBJECT.INSTANCE;
                SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                ConversionUiCallback builder = new ConversionUiCallback((ObjectSerializer) this.adapter, 0);
                return SerialDescriptorsKt.buildSerialDescriptor((String) this.data, descriptor, typeParameters, builder);
            default:
                return StarFilesListAdapter.openFileByType((DataModel) this.data, (StarFilesListAdapter) this.adapter);
        }
    }

    public ObjectDescriptorProvider(Serializable data, Object adapter, int kind) {
        this.kind = kind;
        this.data = data;
        this.adapter = adapter;
    }
}
