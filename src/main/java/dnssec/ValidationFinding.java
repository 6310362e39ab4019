/*
 * Base for validation findings whose identity is their describe text. equals, hashCode and
 * toString are final and delegate to it, so findings of different subclasses with equal text
 * compare equal.
 */
package dnssec;

public abstract class ValidationFinding {
   @Override
   public final boolean equals(Object other) {
      return other instanceof ValidationFinding && ((ValidationFinding)other).describe().equals(this.describe());
   }

   @Override
   public final int hashCode() {
      return this.describe().hashCode();
   }

   public abstract String describe();

   @Override
   public final String toString() {
      return this.describe();
   }
}
