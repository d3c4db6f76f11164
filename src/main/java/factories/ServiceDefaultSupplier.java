/*
 * A supplier returning a value chosen by the kind fixed at construction. The options are the JSON
 * null serializer's descriptor, static results from FunctionCallingConfig, HarmBlockMethod or
 * Tool, Unit for kinds 1 and 5 to 7, or an OkHttpClient for any other kind.
 */
package factories;

import com.google.firebase.ai.type.FunctionCallingConfig;
import com.google.firebase.ai.type.HarmBlockMethod;
import com.google.firebase.ai.type.Tool;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonNullSerializer;

import okhttp3.OkHttpClient;

public final class ServiceDefaultSupplier implements Function0 {
   public final int kind;

   public ServiceDefaultSupplier(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return JsonNullSerializer.INSTANCE.getDescriptor();
         case 1:
            return Unit.INSTANCE;
         case 2:
            return FunctionCallingConfig.Internal.Mode.a();
         case 3:
            return HarmBlockMethod.Internal.a();
         case 4:
            return Tool.a();
         case 5:
            return Unit.INSTANCE;
         case 6:
            return Unit.INSTANCE;
         case 7:
            return Unit.INSTANCE;
         default:
            // A fresh client with default settings is built on every call, so callers never share
            // an instance.
            return new OkHttpClient.Builder().build();
      }
   }
}
