/*
 * Builds readable log text for events, parameter bundles and arrays, replacing known event,
 * parameter and value names with decorated forms taken from lookup tables. Every formatter first
 * asks the Checkable whether it is ready; when it is not, the raw name or the object's own
 * toString is returned unchanged. bundleToString and arrayToString call each other to render
 * nested bundles and lists, and eventToString joins the origin, event name and rendered params.
 * Decorated strings are built once per table entry and kept in three static caches shared by all
 * instances.
 */
package app.measurement;

import app.net.____3;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class EventLogFormatter {
   public static final AtomicReference<String[]> eventParamCache = new AtomicReference<>();
   public static final AtomicReference<String[]> paramNameCache = new AtomicReference<>();
   public static final AtomicReference<String[]> valueCache = new AtomicReference<>();
   /**
    * Gate consulted by every formatter; while it reports not ready, no decoration or caching
    * happens.
    */
   public final Checkable checker;

   public EventLogFormatter(Checkable checker) {
      this.checker = checker;
   }

   // Returns the cached decorated form of the matching entry, or the value itself when nothing matches.
   public static String sanitizeWithCache(String value, String[] names, String[] prefixes, AtomicReference<String[]> cache) {
      p3.p_2.j(names);
      p3.p_2.j(prefixes);
      p3.p_2.j(cache);
      // The two tables must be parallel: index i of names pairs with index i of prefixes, and the
      // cache array is sized to match.
      p3.p_2.a(names.length == prefixes.length);
      for (int i = 0; i < names.length; i++) {
         String name = names[i];
         // The identity check lets a null value match a null table entry; otherwise equals is
         // used. If a name appears twice, the first matching index wins.
         if (value == name || (value != null && value.equals(name))) {
            // Locking on the cache makes creating the array and filling slot i atomic, so
            // concurrent callers share one array and one built string per slot.
            synchronized (cache) {
               String[] cached = cache.get();
               if (cached == null) {
                  cached = new String[prefixes.length];
                  cache.set(cached);
               }
               if (cached[i] == null) {
                  cached[i] = prefixes[i] + ____3.____7(8815) + names[i] + ____3.____7(8816);
               }
               return cached[i];
            }
         }
      }
      // No match, so the value is returned as given, including null.
      return value;
   }

   public final String bundleToString(Bundle bundle) {
      if (bundle == null) {
         return null;
      } else if (!checker.isReady()) {
         return bundle.toString();
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append(____3.____7(8817));
         Iterator keys = bundle.keySet().iterator();

         while(true) {
            while(true) {
               while(true) {
                  if (!keys.hasNext()) {
                     return builder.append(____3.____7(8820)).toString();
                  }

                  String entry = (String)keys.next();
                  if (builder.length() != 8) {
                     builder.append(____3.____7(8818));
                  }

                  builder.append(sanitizeParamName(entry));
                  builder.append(____3.____7(8819));
                  // A nested Bundle is wrapped in a one-element array so arrayToString renders it
                  // through bundleToString; arrays and ArrayLists are rendered element by element;
                  // anything else uses String.valueOf, so a null value prints as "null".
                  Object value = bundle.get(entry);
                  if (value instanceof Bundle) {
                     entry = arrayToString(new Object[]{value});
                  } else if (value instanceof Object[]) {
                     entry = arrayToString((Object[])((Object[])value));
                  } else if (value instanceof ArrayList) {
                     entry = arrayToString(((ArrayList)value).toArray());
                  } else {
                     entry = String.valueOf(value);
                  }

                  builder.append(entry);
               }
            }
         }
      }
   }

   public final String eventToString(EventParcel event) {
      if (event == null) {
         return null;
      } else if (!this.checker.isReady()) {
         return event.toString();
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append(____3.____7(8821));
         builder.append(event.origin);
         builder.append(____3.____7(8822));
         builder.append(sanitizeEventName(event.name));
         builder.append(____3.____7(8823));
         BundleWrapper params = event.params;
         String paramsText;
         if (params == null) {
            paramsText = null;
         } else if (!this.checker.isReady()) {
            paramsText = params.toString();
         } else {
            paramsText = this.bundleToString(params.copyBundle());
         }

         builder.append(paramsText);
         return builder.toString();
      }
   }

   public final String sanitizeEventName(String name) {
      if (name == null) {
         return null;
      } else {
         // Event names are looked up in NameCodec's secondary table and decorated with the entry
         // at the same index in the primary table.
         return !this.checker.isReady() ? name : sanitizeWithCache(name, NameCodec.secondaryAlphabet, NameCodec.primaryAlphabet, eventParamCache);
      }
   }

   public final String arrayToString(Object[] values) {
      // A null array yields a fixed placeholder string rather than null.
      if (values == null) {
         return ____3.____7(8824);
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append(____3.____7(8825));
         Object[] items = values;
         int count = values.length;

         for(int i = 0; i < count; ++i) {
            Object item = items[i];
            String text;
            if (item instanceof Bundle) {
               text = this.bundleToString((Bundle)item);
            } else {
               text = String.valueOf(item);
            }

            if (text != null) {
               if (builder.length() != 1) {
                  builder.append(____3.____7(8826));
               }

               builder.append(text);
            }
         }

         return builder.append(____3.____7(8827)).toString();
      }
   }

   public final String sanitizeParamName(String name) {
      if (name == null) {
         return null;
      } else {
         return !this.checker.isReady() ? name : sanitizeWithCache(name, ParamNameTable.names, ParamNameTable.prefixes, paramNameCache);
      }
   }

   public final String sanitizeValue(String value) {
      if (value == null) {
         return null;
      } else if (!this.checker.isReady()) {
         return value;
      } else {
         // Values starting with a fixed prefix are wrapped in fixed text and skip the table
         // lookup; all other values go through ValueTable.
         return value.startsWith(____3.____7(8828)) ? ____3.____7(8829) + ____3.____7(8830) + value + ____3.____7(8831) : sanitizeWithCache(value, ValueTable.values, ValueTable.prefixes, valueCache);
      }
   }
}
