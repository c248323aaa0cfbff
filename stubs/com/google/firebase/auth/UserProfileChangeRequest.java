// Stand-in for Firebase Authentication's UserProfileChangeRequest: the profile fields to change.
package com.google.firebase.auth;

import android.net.Uri;

public class UserProfileChangeRequest {

    /**
     * These are package fields only, where Firebase offers getDisplayName() and getPhotoUri().
     */
    final String displayName;
    final Uri photoUri;

    private UserProfileChangeRequest(Builder builder) {
        displayName = builder.displayName;
        photoUri = builder.photoUri;
    }

    public static class Builder {
        private String displayName;
        private Uri photoUri;

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            this.photoUri = photoUri;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(this);
        }
    }
}
