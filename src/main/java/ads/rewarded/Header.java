/*
 * Immutable name/value pair whose equals compares both strings with TextUtils.equals, so two null
 * names count as equal, and whose toString renders Header[name=...,value=...].
 */
package ads.rewarded;

import android.text.TextUtils;

public final class Header
{
    public final String name;

    public final String value;

    public Header(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || Header.class != obj.getClass())
        {
            return false;
        }
        Header header = (Header) obj;
        return TextUtils.equals(this.name, header.name) && TextUtils.equals(this.value, header.value);
    }

    @Override
    public int hashCode()
    {
        // Combines the two hashes as 31 * name + value, so swapping name and value usually changes
        // the hash.
        return 31 * this.name.hashCode() + this.value.hashCode();
    }

    @Override
    public String toString()
    {
        String name = this.name;
        String value = this.value;
        // The 20 extra characters are the fixed text: 12 for "Header[name=", 7 for ",value=" and 1
        // for "]".
        StringBuilder sb = new StringBuilder(String.valueOf(name).length() + 20 + String.valueOf(value).length());
        common.StringBuilders.appendAll(sb, "Header[name=", name, ",value=", value);
        sb.append("]");
        return sb.toString();
    }
}
