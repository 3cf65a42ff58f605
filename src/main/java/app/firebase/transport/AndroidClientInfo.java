/*
 * Immutable value holding twelve nullable device and build descriptors, all created through the
 * nested Builder. Chained setters fill the Builder, and build() copies their current values into a
 * new instance through the private constructor. equals compares through the AndroidClientInfoBase
 * getters, so it can match any implementation of that base type. hashCode folds the same twelve
 * fields in the same order.
 */
package app.firebase.transport;

import androidx.annotation.Nullable;

final class AndroidClientInfo extends AndroidClientInfoBase {
  /**
   * Boxed so that an unknown SDK level is null rather than 0.
   */
  private final Integer sdkVersion;
  private final String model;
  private final String hardware;
  private final String device;
  private final String product;
  private final String osBuild;
  private final String manufacturer;
  private final String fingerprint;
  private final String locale;
  private final String country;
  private final String mccMnc;
  private final String applicationBuild;

  /**
   * Each field is compared null-safely, so two instances whose fields are all null are equal. A
   * null argument fails the instanceof test and returns false.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AndroidClientInfoBase) {
      AndroidClientInfoBase that = (AndroidClientInfoBase) o;
      return (this.sdkVersion == null ? that.getSdkVersion() == null : this.sdkVersion.equals(that.getSdkVersion()))
           && (this.model == null ? that.getModel() == null : this.model.equals(that.getModel()))
           && (this.hardware == null ? that.getHardware() == null : this.hardware.equals(that.getHardware()))
           && (this.device == null ? that.getDevice() == null : this.device.equals(that.getDevice()))
           && (this.product == null ? that.getProduct() == null : this.product.equals(that.getProduct()))
           && (this.osBuild == null ? that.getOsBuild() == null : this.osBuild.equals(that.getOsBuild()))
           && (this.manufacturer == null ? that.getManufacturer() == null : this.manufacturer.equals(that.getManufacturer()))
           && (this.fingerprint == null ? that.getFingerprint() == null : this.fingerprint.equals(that.getFingerprint()))
           && (this.locale == null ? that.getLocale() == null : this.locale.equals(that.getLocale()))
           && (this.country == null ? that.getCountry() == null : this.country.equals(that.getCountry()))
           && (this.mccMnc == null ? that.getMccMnc() == null : this.mccMnc.equals(that.getMccMnc()))
           && (this.applicationBuild == null ? that.getApplicationBuild() == null : this.applicationBuild.equals(that.getApplicationBuild()));
    }
    return false;
  }

  /**
   * Starts at 1 and, for each field, multiplies by 1000003 and then XORs in the field's hash, with
   * null counting as 0. For example, with sdkVersion 5 the first step gives 1000003 ^ 5 = 1000006.
   * Int overflow on later multiplications simply wraps.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (sdkVersion == null) ? 0 : sdkVersion.hashCode();
    h *= 1000003;
    h ^= (model == null) ? 0 : model.hashCode();
    h *= 1000003;
    h ^= (hardware == null) ? 0 : hardware.hashCode();
    h *= 1000003;
    h ^= (device == null) ? 0 : device.hashCode();
    h *= 1000003;
    h ^= (product == null) ? 0 : product.hashCode();
    h *= 1000003;
    h ^= (osBuild == null) ? 0 : osBuild.hashCode();
    h *= 1000003;
    h ^= (manufacturer == null) ? 0 : manufacturer.hashCode();
    h *= 1000003;
    h ^= (fingerprint == null) ? 0 : fingerprint.hashCode();
    h *= 1000003;
    h ^= (locale == null) ? 0 : locale.hashCode();
    h *= 1000003;
    h ^= (country == null) ? 0 : country.hashCode();
    h *= 1000003;
    h ^= (mccMnc == null) ? 0 : mccMnc.hashCode();
    h *= 1000003;
    h ^= (applicationBuild == null) ? 0 : applicationBuild.hashCode();
    return h;
  }

  /**
   * Private, so the Builder is the only way to create an instance. No argument is checked, and
   * every field may be null.
   */
  private AndroidClientInfo(
      @Nullable Integer sdkVersion,
      @Nullable String model,
      @Nullable String hardware,
      @Nullable String device,
      @Nullable String product,
      @Nullable String osBuild,
      @Nullable String manufacturer,
      @Nullable String fingerprint,
      @Nullable String locale,
      @Nullable String country,
      @Nullable String mccMnc,
      @Nullable String applicationBuild) {
    this.sdkVersion = sdkVersion;
    this.model = model;
    this.hardware = hardware;
    this.device = device;
    this.product = product;
    this.osBuild = osBuild;
    this.manufacturer = manufacturer;
    this.fingerprint = fingerprint;
    this.locale = locale;
    this.country = country;
    this.mccMnc = mccMnc;
    this.applicationBuild = applicationBuild;
  }

  /**
   * The getters return the stored references unchanged, including null.
   */
  @Override
  @Nullable
  public String getApplicationBuild() {
    return applicationBuild;
  }

  @Override
  @Nullable
  public String getCountry() {
    return country;
  }

  @Override
  @Nullable
  public String getDevice() {
    return device;
  }

  @Override
  @Nullable
  public String getFingerprint() {
    return fingerprint;
  }

  @Override
  @Nullable
  public String getHardware() {
    return hardware;
  }

  @Override
  @Nullable
  public String getLocale() {
    return locale;
  }

  @Override
  @Nullable
  public String getManufacturer() {
    return manufacturer;
  }

  @Override
  @Nullable
  public String getMccMnc() {
    return mccMnc;
  }

  @Override
  @Nullable
  public String getModel() {
    return model;
  }

  @Override
  @Nullable
  public String getOsBuild() {
    return osBuild;
  }

  @Override
  @Nullable
  public String getProduct() {
    return product;
  }

  @Override
  @Nullable
  public Integer getSdkVersion() {
    return sdkVersion;
  }

  /**
   * Null fields print as the text "null", so an unset field and a string "null" look the same.
   */
  @Override
  public String toString() {
    return "AndroidClientInfo{"
        + "sdkVersion=" + sdkVersion + ", "
        + "model=" + model + ", "
        + "hardware=" + hardware + ", "
        + "device=" + device + ", "
        + "product=" + product + ", "
        + "osBuild=" + osBuild + ", "
        + "manufacturer=" + manufacturer + ", "
        + "fingerprint=" + fingerprint + ", "
        + "locale=" + locale + ", "
        + "country=" + country + ", "
        + "mccMnc=" + mccMnc + ", "
        + "applicationBuild=" + applicationBuild
        + "}";
  }

  /**
   * Fields left unset stay null in the built object. Setters return this so calls can be chained.
   */
  static final class Builder extends AndroidClientInfoBase.AndroidClientInfoBuilder {
    private Integer sdkVersion;
    private String model;
    private String hardware;
    private String device;
    private String product;
    private String osBuild;
    private String manufacturer;
    private String fingerprint;
    private String locale;
    private String country;
    private String mccMnc;
    private String applicationBuild;
    /**
     * Each call creates a new instance from the Builder's current values. Setter calls made
     * afterwards do not change objects that were already built, because their fields are final and
     * the values are immutable types.
     */
    @Override
    public AndroidClientInfoBase build() {
      return new AndroidClientInfo(
          sdkVersion,
          model,
          hardware,
          device,
          product,
          osBuild,
          manufacturer,
          fingerprint,
          locale,
          country,
          mccMnc,
          applicationBuild);
    }
    /**
     * Overwrites any earlier value; passing null clears it.
     */
    @Override
    public AndroidClientInfoBase.AndroidClientInfoBuilder setApplicationBuild(@Nullable String applicationBuild) {
      this.applicationBuild = applicationBuild;
      return this;
    }
    @Override
    public AndroidClientInfoBase.AndroidClientInfoBuilder setCountry(@Nullable String country) {
      this.country = country;
      return this;
    }
    @Override
    public AndroidClientInfoBase.AndroidClientInfoBuilder setDevice(@Nullable String device) {
      this.device = device;
      return this;
    }
    @Override
    public AndroidClientInfoBase.AndroidClientInfoBuilder setFingerprint(@Nullable String fingerprint) {
      this.fingerprint = fingerprint;
      return this;
    }
    @Override
    public AndroidClientInfoBase.AndroidClientInfoBuilder setHardware(@Nullable String hardware) {
      this.hardware = hardware;
      return this;
    }
    @Override
    public AndroidClientInfoBase.AndroidClientInfoBuilder setLocale(@Nullable String locale) {
      this.locale = locale;
      return this;
    }
    @Override
    public AndroidClientInfoBase.AndroidClientInfoBuilder setManufacturer(@Nullable String manufacturer) {
      this.manufacturer = manufacturer;
      return this;
    }
    @Override
    public AndroidClientInfoBase.AndroidClientInfoBuilder setMccMnc(@Nullable String mccMnc) {
      this.mccMnc = mccMnc;
      return this;
    }
    @Override
    public AndroidClientInfoBase.AndroidClientInfoBuilder setModel(@Nullable String model) {
      this.model = model;
      return this;
    }
    @Override
    public AndroidClientInfoBase.AndroidClientInfoBuilder setOsBuild(@Nullable String osBuild) {
      this.osBuild = osBuild;
      return this;
    }
    @Override
    public AndroidClientInfoBase.AndroidClientInfoBuilder setProduct(@Nullable String product) {
      this.product = product;
      return this;
    }
    /**
     * The only non-String field; null means the level was not set.
     */
    @Override
    public AndroidClientInfoBase.AndroidClientInfoBuilder setSdkVersion(@Nullable Integer sdkVersion) {
      this.sdkVersion = sdkVersion;
      return this;
    }
  }
}
