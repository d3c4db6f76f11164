/*
 * A supplier whose result depends on the kind fixed at construction. Kind 0 yields the JSON
 * primitive serializer's descriptor and kind 1 the result of ThinkingLevel.Internal.a(). Any other
 * kind yields a new RotateRectPointsManager on every call.
 */
package factories;

import com.misavan.pdf.reader.shell.edit.common.RotateRectPointsManager;
import com.google.firebase.ai.type.ThinkingLevel;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonPrimitiveSerializer;

public final class KindedSupplier implements Function0 {
   public final int kind;

   public KindedSupplier(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return JsonPrimitiveSerializer.INSTANCE.getDescriptor();
         case 1:
            return ThinkingLevel.Internal.a();
         default:
            return new RotateRectPointsManager();
      }
   }
}
