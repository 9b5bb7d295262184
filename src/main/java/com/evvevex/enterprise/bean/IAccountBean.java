package com.evvevex.enterprise.bean;

import android.os.Parcelable;

/**
 * Base of the share members (AccountMemberBean) and member groups (AccountGroupBean). pyName is
 * the pinyin of getTarget(), the text an index sorts by.
 */
public abstract class IAccountBean implements Parcelable {

    private String pyName;

    public abstract int getId();

    public abstract void setId(int id);

    public abstract String getName();

    public abstract void setName(String name);

    public abstract String getAuth();

    public abstract void setAuth(String auth);

    public String getTarget() {
        return getName();
    }

    public String getPyName() {
        return pyName;
    }

    public void setPyName(String pyName) {
        this.pyName = pyName;
    }
}
