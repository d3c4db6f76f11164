/*
 * A fallback encoder that rejects every value by throwing an EncodingException naming the value's
 * runtime class, so unregistered types fail loudly instead of being written.
 */
package app.encoder;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class UnsupportedTypeEncoder implements ObjectEncoder {
    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object value, Object context) {
        // The cast runs before the throw, so a context that is not an ObjectEncoderContext fails
        // with ClassCastException. A null value fails with NullPointerException at getClass.
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
