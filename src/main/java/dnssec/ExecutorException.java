/*
 * Unchecked exception for failures raised by an Executor. The Exception-cause constructor adds a
 * fixed message; the others pass message and cause straight to RuntimeException.
 */
package dnssec;

public class ExecutorException extends RuntimeException {
   public ExecutorException(Exception cause) {
      super("An exception was thrown by an Executor", cause);
   }

   public ExecutorException() {
   }

   public ExecutorException(String message) {
      super(message);
   }

   public ExecutorException(String message, Throwable cause) {
      super(message, cause);
   }

   public ExecutorException(Throwable cause) {
      super(cause);
   }
}
