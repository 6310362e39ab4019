/*
 * Each constant's code is its ordinal, and byValue maps a code back to its constant, so byValue[4]
 * is NOTIFY.
 */
package dns.message;

/**
 * DNS message opcodes, looked up by their numeric code.
 */
public enum Opcode {
  QUERY,
  INVERSE_QUERY,
  STATUS,
  UNASSIGNED3,
  NOTIFY,
  UPDATE;

  public final byte code;
  public static final Opcode[] byValue;

  static {
    byValue = new Opcode[Opcode.values().length];
    for (Opcode o : Opcode.values()) {
      // Guards against two constants sharing a code.
      if (byValue[o.code] != null) {
        throw new IllegalStateException();
      }
      byValue[o.code] = o;
    }
  }

  private Opcode() {
    this.code = (byte) ordinal();
  }

}
