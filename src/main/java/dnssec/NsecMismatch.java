/*
 * Reports that an NSEC record does not match a question. describe builds its text from the
 * record's name and the question's type and name, and that text also decides equality and hashing.
 */
package dnssec;

import dns.message.Question;
import records.PetSceneHolder;

public final class NsecMismatch extends ValidationFinding {
   public final Question question;
   public final PetSceneHolder nsec;

   public NsecMismatch(Question question, PetSceneHolder nsec) {
      this.question = question;
      this.nsec = nsec;
   }

   @Override
   public String describe() {
      String nsecName = String.valueOf(this.nsec.name);
      Question asked = this.question;
      return "NSEC " + nsecName + " does nat match question for " + asked.type + " at " + asked.name;
   }
}
