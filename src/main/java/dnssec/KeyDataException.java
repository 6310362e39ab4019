/*
 * ValidationException for unusable key material. I/O failures are reported as malformed data and
 * key spec failures as an invalid key spec, and the original exception is kept as the cause.
 */
package dnssec;

import java.io.IOException;
import java.security.spec.InvalidKeySpecException;

public final class KeyDataException extends ValidationException {
   public KeyDataException(IOException cause) {
      super("Malformed data", cause);
   }

   public KeyDataException(InvalidKeySpecException cause) {
      super("Invalid key spec", cause);
   }

   public KeyDataException(String message) {
      super(message);
   }
}
