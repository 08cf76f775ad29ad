/*
 * An immutable value holding twelve device and build descriptors for a log client, with value
 * equality, a matching hash and a readable dump. equals and hashCode walk the same twelve fields
 * in the same order, each null-safe, so two instances built from equal arguments are equal and
 * hash alike. LogEncoderConfigurator maps this class and its base to AndroidClientInfoEncoder.
 */
package app.log.transport;

import app.dispatch.RealmQueryHelper;

public final class AndroidClientInfo extends AndroidClientInfoBase {
    public final String applicationBuild;
    public final String country;
    public final String device;
    public final String fingerprint;
    public final String hardware;
    public final String locale;
    public final String manufacturer;
    public final String mccMnc;
    public final String model;
    public final String osBuild;
    public final String product;
    /**
     * A boxed Integer, so an unknown SDK version can be null. Null is compared and hashed the same
     * way as for the string fields.
     */
    public final Integer sdkVersion;

    /**
     * Stores each argument as given with no checks, so any of them may be null.
     */
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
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

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any object that is not an AndroidClientInfoBase, null included, is unequal. A base
        // instance is then cast to this class so its fields can be read.
        if (!(obj instanceof AndroidClientInfoBase)) {
            return false;
        }
        AndroidClientInfo other = (AndroidClientInfo) ((AndroidClientInfoBase) obj);
        Integer sdkVersion = this.sdkVersion;
        // Fields are compared in constructor order. A field matches when both sides are null or
        // equals holds, and the first mismatch falls through to the final return false.
        if (sdkVersion != null ? sdkVersion.equals(other.sdkVersion) : other.sdkVersion == null) {
            String model = this.model;
            if (model != null ? model.equals(other.model) : other.model == null) {
                String hardware = this.hardware;
                if (hardware != null ? hardware.equals(other.hardware) : other.hardware == null) {
                    String device = this.device;
                    if (device != null ? device.equals(other.device) : other.device == null) {
                        String product = this.product;
                        if (product != null ? product.equals(other.product) : other.product == null) {
                            String osBuild = this.osBuild;
                            if (osBuild != null ? osBuild.equals(other.osBuild) : other.osBuild == null) {
                                String manufacturer = this.manufacturer;
                                if (manufacturer != null ? manufacturer.equals(other.manufacturer) : other.manufacturer == null) {
                                    String fingerprint = this.fingerprint;
                                    if (fingerprint != null ? fingerprint.equals(other.fingerprint) : other.fingerprint == null) {
                                        String locale = this.locale;
                                        if (locale != null ? locale.equals(other.locale) : other.locale == null) {
                                            String country = this.country;
                                            if (country != null ? country.equals(other.country) : other.country == null) {
                                                String mccMnc = this.mccMnc;
                                                if (mccMnc != null ? mccMnc.equals(other.mccMnc) : other.mccMnc == null) {
                                                    String applicationBuild = this.applicationBuild;
                                                    // Reaching this point means the other eleven fields
                                                    // matched, so applicationBuild decides the result.
                                                    if (applicationBuild == null) {
                                                        if (other.applicationBuild == null) {
                                                            return true;
                                                        }
                                                    } else if (applicationBuild.equals(other.applicationBuild)) {
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer sdkVersion = this.sdkVersion;
        // Starts at 1000003, then for each field XORs in its hash (0 for null) and multiplies by
        // 1000003; overflow wraps silently. With every field null, each step only multiplies, so
        // the result is 1000003 to the twelfth power wrapped to 32 bits.
        int hash = (((1000003 ^ (sdkVersion == null ? 0 : sdkVersion.hashCode())) * 1000003) ^ (this.model == null ? 0 : this.model.hashCode())) * 1000003;
        String hardware = this.hardware;
        int hash2 = (hash ^ (hardware == null ? 0 : hardware.hashCode())) * 1000003;
        String device = this.device;
        int hash3 = (hash2 ^ (device == null ? 0 : device.hashCode())) * 1000003;
        String product = this.product;
        int hash4 = (hash3 ^ (product == null ? 0 : product.hashCode())) * 1000003;
        String osBuild = this.osBuild;
        int hash5 = (hash4 ^ (osBuild == null ? 0 : osBuild.hashCode())) * 1000003;
        String manufacturer = this.manufacturer;
        int hash6 = (hash5 ^ (manufacturer == null ? 0 : manufacturer.hashCode())) * 1000003;
        String fingerprint = this.fingerprint;
        int hash7 = (hash6 ^ (fingerprint == null ? 0 : fingerprint.hashCode())) * 1000003;
        String locale = this.locale;
        int hash8 = (hash7 ^ (locale == null ? 0 : locale.hashCode())) * 1000003;
        String country = this.country;
        int hash9 = (hash8 ^ (country == null ? 0 : country.hashCode())) * 1000003;
        String mccMnc = this.mccMnc;
        int hash10 = (hash9 ^ (mccMnc == null ? 0 : mccMnc.hashCode())) * 1000003;
        String applicationBuild = this.applicationBuild;
        // The last field is XORed in without a final multiply.
        return hash10 ^ (applicationBuild != null ? applicationBuild.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Fields appear in the same order as in equals, and null fields print as null through
        // StringBuilder.append.
        StringBuilder sb = new StringBuilder("AndroidClientInfo{sdkVersion=");
        sb.append(this.sdkVersion);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", hardware=");
        sb.append(this.hardware);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(", product=");
        sb.append(this.product);
        sb.append(", osBuild=");
        sb.append(this.osBuild);
        sb.append(", manufacturer=");
        sb.append(this.manufacturer);
        sb.append(", fingerprint=");
        sb.append(this.fingerprint);
        sb.append(", locale=");
        sb.append(this.locale);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", mccMnc=");
        sb.append(this.mccMnc);
        sb.append(", applicationBuild=");
        // RealmQueryHelper.finish receives the builder, the last value and the closing brace to
        // complete the text.
        return RealmQueryHelper.finish(sb, this.applicationBuild, "}");
    }
}
