/*
 * Immutable value holding a list of file entries and an orgId, with equality, hashing and text
 * form built from both fields.
 */
package com.android.launcher3;

public final class FilesPayload extends Charsets.Payload {
    public final ImmutableList<Entry> files;
    public final String orgId;

    public FilesPayload(ImmutableList<Entry> files, String orgId, FilesPayload$Access access) {
        this.files = files;
        this.orgId = orgId;
    }

    @Override
    public ImmutableList<Entry> getFiles() {
        return files;
    }

    @Override
    public String getOrgId() {
        return orgId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality accepts any Charsets.Payload and compares through its getters, so another
        // implementation with equal files and orgId also matches; a null orgId equals only a null
        // one.
        if (o instanceof Charsets.Payload) {
            Charsets.Payload payload = (Charsets.Payload) o;
            if (files.equals(payload.getFiles()) && ((orgId == null) ? (payload.getOrgId() == null)
                    : orgId.equals(payload.getOrgId()))) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiply-xor with 1000003 over both fields; a null orgId adds 0, so objects that are
        // equal under equals hash alike.
        int hashCode = (files.hashCode() ^ 1000003) * 1000003;
        String str = orgId;
        return hashCode ^ (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        return IndentUtils.appendField(StringBuilderUtils.newBuilder("FilesPayload{files=").append(files)
                .append(", orgId="), orgId,
                "}");
    }
}
