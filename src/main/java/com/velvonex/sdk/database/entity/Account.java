/*
 * Account kept on the device. Name, nick name and the boxed, nullable type are fixed at
 * construction, while extra and password can change later. AccountManager.handleChangePassword
 * copies the sent new password into it.
 */
package com.velvonex.sdk.database.entity;

public class Account {

    private String userName;
    private String nickName;
    private Integer userType;
    private String extra;
    private String password;

    public Account(String userName, String nickName, Integer userType) {
        this.userName = userName;
        this.nickName = nickName;
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getUserType() {
        return userType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
