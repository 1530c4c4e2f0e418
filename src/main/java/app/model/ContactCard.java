/*
 * Models a postal and online contact as nine public string fields, compared by value.
 * Factory.fromMap reads the fields from a map by keys obtained from ____3.____7, and toMap
 * produces a map in field order. The no-argument constructor fills every field with an empty
 * string, which also keeps hashCode from meeting a null. Country is the only field with a setter.
 */
package app.model;

import app.net.____3;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class ContactCard {
  public String name;
  public String street;
  public String city;
  public String region;
  public String postalCode;
  public String country;
  public String phone;
  public String email;
  public String website;

  public ContactCard(String name, String street, String city, String region, String postalCode, String country, String phone, String email, String website) {
    this.name       = name;
    this.street     = street;
    this.city       = city;
    this.region     = region;
    this.postalCode = postalCode;
    this.country    = country;
    this.phone      = phone;
    this.email      = email;
    this.website    = website;
  }

  public String getName()       { return name; }
  public String getStreet()     { return street; }
  public String getCity()       { return city; }
  public String getRegion()     { return region; }
  public String getPostalCode() { return postalCode; }
  public String getCountry()    { return country; }
  public String getPhone()      { return phone; }
  public String getEmail()      { return email; }
  public String getWebsite()    { return website; }

  /**
   * Changing country changes hashCode, so a card held as a key in a hash map or set must not be
   * changed through here while it is stored.
   */
  public void setCountry(String v) { this.country = v; }

  public static final Factory factory = new Factory();
  public static final class Factory {
    /**
     * Each entry is cast to String: an absent key yields a null field, and a non-string value
     * throws ClassCastException. Arguments go to the constructor in field order, from name through
     * website.
     */
    public ContactCard fromMap(Map<String, ? extends Object> m) {
      return new ContactCard(
        (String) m.get(____3.____7(18760)),
        (String) m.get(____3.____7(18762)),
        (String) m.get(____3.____7(18763)),
        (String) m.get(____3.____7(18764)),
        (String) m.get(____3.____7(18765)),
        (String) m.get(____3.____7(18766)),
        (String) m.get(____3.____7(18767)),
        (String) m.get(____3.____7(18768)),
        (String) m.get(____3.____7(18769))
      );
    }
  }
  /**
   * Delegates to the nine-argument constructor with empty strings, so a default card equals any
   * other default card and has a defined hashCode.
   */
  public ContactCard() { this("", "", "", "", "", "", "", "", ""); }

  /**
   * The map lists the nine fields in declaration order, and Kotlin's mapOf keeps that order when
   * iterating.
   */
  public Map<String, Object> toMap() {
    return MapsKt.mapOf(new Pair[] {
      TuplesKt.to(____3.____7(352), name),
      TuplesKt.to(____3.____7(353), street),
      TuplesKt.to(____3.____7(354), city),
      TuplesKt.to(____3.____7(355), region),
      TuplesKt.to(____3.____7(356), postalCode),
      TuplesKt.to(____3.____7(357), country),
      TuplesKt.to(____3.____7(358), phone),
      TuplesKt.to(____3.____7(359), email),
      TuplesKt.to(____3.____7(360), website)
    });
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ContactCard)) return false;
    ContactCard it = (ContactCard) o;
    if (!Intrinsics.areEqual(this.name, it.name)) return false;
    if (!Intrinsics.areEqual(this.street, it.street)) return false;
    if (!Intrinsics.areEqual(this.city, it.city)) return false;
    if (!Intrinsics.areEqual(this.region, it.region)) return false;
    if (!Intrinsics.areEqual(this.postalCode, it.postalCode)) return false;
    if (!Intrinsics.areEqual(this.country, it.country)) return false;
    if (!Intrinsics.areEqual(this.phone, it.phone)) return false;
    if (!Intrinsics.areEqual(this.email, it.email)) return false;
    if (!Intrinsics.areEqual(this.website, it.website)) return false;
    return true;
  }
  /**
   * Folds the fields in declaration order as r = 31 * r + field.hashCode(). Any null field throws
   * NullPointerException here, though equals accepts nulls.
   */
  @Override public int hashCode() {
    int r = name.hashCode();
    r = 31 * r + street.hashCode();
    r = 31 * r + city.hashCode();
    r = 31 * r + region.hashCode();
    r = 31 * r + postalCode.hashCode();
    r = 31 * r + country.hashCode();
    r = 31 * r + phone.hashCode();
    r = 31 * r + email.hashCode();
    r = 31 * r + website.hashCode();
    return r;
  }
  @Override public String toString() {
    return ____3.____7(361) + (name) + ____3.____7(362) + (street) + ____3.____7(363) + (city) + ____3.____7(364) + (region) + ____3.____7(365) + (postalCode) + ____3.____7(366) + (country) + ____3.____7(367) + (phone) + ____3.____7(368) + (email) + ____3.____7(369) + (website) + ____3.____7(370);
  }
}
