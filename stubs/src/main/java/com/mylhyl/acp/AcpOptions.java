// Stand-in for the acp permission library (not served): the permissions to request.
package com.mylhyl.acp;

public final class AcpOptions {
    private final String[] permissions;

    private AcpOptions(String[] permissions) { this.permissions = permissions; }

    public String[] getPermissions() { return permissions.clone(); }

    public static final class Builder {
        private String[] permissions = new String[0];

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions == null ? new String[0] : permissions.clone();
            return this;
        }

        public AcpOptions build() { return new AcpOptions(permissions); }
    }
}
