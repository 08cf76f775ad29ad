/*
 * Immutable record tying a work spec id and its generation to a system id. The work spec id is
 * required non-null, and equality and hashing use all three fields.
 */
package app.chat.media2;

import checks.Preconditions;

import app.text.AudioSampleRates;

public final class SystemIdInfo {
   public final int generation;
   public final int systemId;
   public final String workSpecId;

   public SystemIdInfo(String workSpecId, int generation, int systemId) {
      Preconditions.checkNotNullParameter(workSpecId, "workSpecId");
      this.workSpecId = workSpecId;
      this.generation = generation;
      this.systemId = systemId;
   }

   /**
    * Compares in the order work spec id, generation, system id, stopping at the first difference.
    */
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof SystemIdInfo)) {
         return false;
      } else {
         SystemIdInfo info = (SystemIdInfo)other;
         if(!Preconditions.areEqual(this.workSpecId, info.workSpecId)) {
            return false;
         } else if(this.generation != info.generation) {
            return false;
         } else {
            return this.systemId == info.systemId;
         }
      }
   }

   public final int hashCode() {
      // Equals (h*31 + generation)*31 + systemId with h as the id's hash: h with generation 1 and
      // systemId 2 gives 961h + 33.
      return Integer.hashCode(this.systemId) + (Integer.hashCode(this.generation) + this.workSpecId.hashCode() * 31) * 31;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("SystemIdInfo(workSpecId=");
      builder.append(this.workSpecId);
      builder.append(", generation=");
      builder.append(this.generation);
      builder.append(", systemId=");
      return AudioSampleRates.appendAndClose(builder, this.systemId, ')');
   }
}
