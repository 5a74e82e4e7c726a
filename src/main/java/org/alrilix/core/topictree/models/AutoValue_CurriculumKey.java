/*
 * CurriculumKey implementation that pairs a country code with a curriculum code, both required
 * non-null. Two keys are equal, and hash alike, only when both codes match exactly.
 */
package org.alrilix.core.topictree.models;

final class AutoValue_CurriculumKey extends CurriculumKey {

  private final String countryCode;
  private final String curriculumCode;

  AutoValue_CurriculumKey(
      String countryCode,
      String curriculumCode) {
    if (countryCode == null) {
      throw new NullPointerException("Null countryCode");
    }
    this.countryCode = countryCode;
    if (curriculumCode == null) {
      throw new NullPointerException("Null curriculumCode");
    }
    this.curriculumCode = curriculumCode;
  }

  @Override
  public String countryCode() {
    return countryCode;
  }

  @Override
  public String curriculumCode() {
    return curriculumCode;
  }

  @Override
  public String toString() {
    return "CurriculumKey{"
        + "countryCode=" + countryCode + ", "
        + "curriculumCode=" + curriculumCode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CurriculumKey) {
      CurriculumKey that = (CurriculumKey) o;
      // String.equals is case-sensitive, so codes that differ only in letter case make different
      // keys.
      return (this.countryCode.equals(that.countryCode()))
           && (this.curriculumCode.equals(that.curriculumCode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply by 1000003 and XOR over countryCode and then curriculumCode, in wrapping int
    // arithmetic.
    int h = 1;
    h *= 1000003;
    h ^= this.countryCode.hashCode();
    h *= 1000003;
    h ^= this.curriculumCode.hashCode();
    return h;
  }

}
