/*
 * IOException type for failed validation. throwCombined rethrows a list of collected exceptions as
 * a single throw with no throws clause, by routing them through sneakyThrow.
 */
package dnssec;

import dns.message.Question;

import java.io.IOException;
import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;

public class ValidationException extends IOException {
   public ValidationException(Question question, String reason) {
      super("Validation of request to " + question + " failed: " + reason);
   }

   public ValidationException(String message) {
      super(message);
   }

   public ValidationException(String message, Throwable cause) {
      super(message, cause);
   }

   /**
    * An empty list returns normally. With one element, that exception itself is thrown, so it must
    * be an IOException or the cast fails. With several, their messages are joined into a new
    * ValidationException: "a" and "b" give "a, b", and the originals are not attached as causes.
    */
   public static void throwCombined(AbstractList exceptions) {
      if (!exceptions.isEmpty()) {
         if (exceptions.size() == 1) {
            IOException single = (IOException)exceptions.get(0);
            ValidationException.<RuntimeException>sneakyThrow(single);
         } else {
            StringBuilder messages = new StringBuilder();
            Iterator iterator = exceptions.iterator();

            while(iterator.hasNext()) {
               messages.append(((Exception)iterator.next()).getMessage());
               if (iterator.hasNext()) {
                  messages.append(", ");
               }
            }

            ValidationException combined = new ValidationException(messages.toString());
            Collections.unmodifiableList(exceptions);
            ValidationException.<RuntimeException>sneakyThrow(combined);
         }
      }
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
