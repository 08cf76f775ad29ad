/*
 * Immutable key/value row with a nullable key and a nullable Long value, as inserted by
 * MultiHolder.insertPreference. Equality and hash use both fields, key first.
 */
package app.chat.media2;

import checks.Preconditions;

public final class Preference2 {
   public final String key;
   public final Long value;

   /**
    * Either field may be null here.
    */
   public Preference2(String key, Long value) {
      this.key = key;
      this.value = value;
   }

   /**
    * Compares the key first and the value only if the keys match.
    */
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof Preference2)) {
         return false;
      } else {
         Preference2 preference = (Preference2)other;
         if(!Preconditions.areEqual(this.key, preference.key)) {
            return false;
         } else {
            return Preconditions.areEqual(this.value, preference.value);
         }
      }
   }

   public final int hashCode() {
      // A null key or a null value contributes 0.
      int keyHash = this.key == null ? 0 : this.key.hashCode();
      Long value = this.value;
      int valueHash;
      if(value == null) {
         valueHash = 0;
      } else {
         valueHash = value.hashCode();
      }

      // Example: key "a" (hash 97) with value 5L (hash 5) gives 97*31+5 = 3012.
      return keyHash * 31 + valueHash;
   }

   public final String toString() {
      return "Preference(key=" + this.key + ", value=" + this.value + ")";
   }
}
