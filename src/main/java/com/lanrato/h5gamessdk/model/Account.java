package com.lanrato.h5gamessdk.model;

import android.text.TextUtils;

/**
 * 本地保存的账号，同名即为同一账号
 */
public class Account {
    public String name;
    public String pwd;

    public Account(String name, String pwd) {
        this.name = name;
        this.pwd = pwd;
    }

    public String getName() {
        return name;
    }

    public String getPwd() {
        return pwd;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Account && TextUtils.equals(name, ((Account) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
