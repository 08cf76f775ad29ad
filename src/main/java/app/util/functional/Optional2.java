/*
 * Immutable holder of either one non-null value or none, with equality, hashing and text based on
 * that value; EMPTY is a shared empty instance.
 */
package app.util.functional;

public final class Optional2 {
   public static final Optional2 EMPTY = new Optional2();
   public final Object value;

   // constructor for the empty value
   public Optional2() {
      this.value = null;
   }

   // constructor with a non-null value
   public Optional2(Object value) {
      // Rejecting null keeps the empty state reachable only through the no-argument constructor.
      if (value == null) {
         throw new NullPointerException();
      }
      this.value = value;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof Optional2)) {
         return false;
      }
      Optional2 that = (Optional2) other;
      // Two empty holders match because both values are null.
      return this.value == that.value || (this.value != null && this.value.equals(that.value));
   }

   @Override
   public int hashCode() {
      return value != null ? value.hashCode() : 0;
   }

   @Override
   public String toString() {
      return value != null
            ? String.format("Optional[%s]", value)
            : "Optional.empty";
   }
}
