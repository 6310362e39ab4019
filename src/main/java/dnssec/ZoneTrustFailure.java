/*
 * Finding that a zone lacks a trust chain. kind 0 reports a missing secure entry point, and any
 * other kind reports a missing trust anchor with a hint to enable DLV.
 */
package dnssec;

import dns.name.DnsName;

public final class ZoneTrustFailure extends ValidationFinding {
   public final int kind;
   public final DnsName zone;

   public ZoneTrustFailure(int kind, DnsName zone) {
      this.kind = kind;
      this.zone = zone;
   }

   @Override
   public String describe() {
      switch (this.kind) {
         case 0:
            return "No secure entry point was found for zone " + this.zone;
         default:
            return "No trust anchor was found for zone " + this.zone + ". Try enabling DLV";
      }
   }
}
