/*
 * Provides API options that carry no settings, with one shared DEFAULT instance. The outcome of
 * equals depends only on fixed null-to-null comparisons and never on the other object's state.
 * hashCode hashes a fixed array of four false flags and five nulls, so every instance yields the
 * same value.
 */
package app.signin;

import androidx.annotation.RecentlyNonNull;

import clientapi.ClientApi;

import java.util.Arrays;
import java.util.Objects;

import util.ObjectUtils;

public final class NoOptions implements ClientApi.ApiOptions {
   @RecentlyNonNull
   public static final NoOptions DEFAULT = new NoOptions();

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof NoOptions)) {
         return false;
      } else {
         NoOptions options = (NoOptions)other;
         Objects.requireNonNull(options);
         // Every ObjectUtils.equal call here takes constant arguments, so the result is the same
         // for any pair of NoOptions instances.
         if (ObjectUtils.equal(null, null)) {
            if (ObjectUtils.equal(null, null)) {

               boolean allEqual;
               // allEqual becomes true only when all three inner comparisons pass; any failure
               // falls through to the false assignment.
               label40: {
                  if (ObjectUtils.equal(null, null)) {
                     if (ObjectUtils.equal(null, null)) {
                        if (ObjectUtils.equal(null, null)) {
                           allEqual = true;
                           break label40;
                        }
                     }
                  }

                  allEqual = false;
               }

               if (allEqual) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      // The array contents never vary, so Arrays.hashCode returns one fixed number, which keeps
      // the hash in step with equals.
      Object[] values = new Object[9];
      Boolean flag = Boolean.valueOf(false);
      values[0] = flag;
      values[1] = flag;
      values[2] = null;
      values[3] = flag;
      values[4] = flag;
      values[5] = null;
      values[6] = null;
      values[7] = null;
      values[8] = null;
      return Arrays.hashCode(values);
   }
}
