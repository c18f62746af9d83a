/*
 * Hand-built ParameterizedType for the Type-based parsers in GsonUtils, for example new
 * ParameterizedTypeImpl(List.class, new Type[]{Foo.class}) for List<Foo>. Null args become an
 * empty array, and no owner type is reported.
 */
package app.device;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {

      private final Class raw;
      private final Type[] args;
      public ParameterizedTypeImpl(Class raw, Type[] args) {
        this.raw = raw;
        this.args = args != null ? args : new Type[0];
      }
      @Override
      public Type[] getActualTypeArguments() {
        return args;
      }
      @Override
      public Type getRawType() {
        return raw;
      }
      @Override
      public Type getOwnerType() {
        return null;
      }
    }
