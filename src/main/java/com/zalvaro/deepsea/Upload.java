/*
 * Plain data holder for one user entry in the top earners list, filled from Realtime Database
 * snapshots through Firebase's bean mapping. Its property names (username, userImage, userPoints,
 * userAccount, userCashPoints, userWithdrawal) are the keys read from each child, and every value
 * is kept as a String.
 */
package com.zalvaro.deepsea;

public class Upload {

    private String username;
    private String userImage;
    private String userPoints;
    private String userAccount;
    private String userCashPoints;
    private String userWithdrawal;


    /**
     * Firebase creates the object through this constructor before calling the setters for each
     * matching key.
     */
    public Upload() {
        //empty constructor needed
    }

    public Upload(String username, String userImage, String userPoints, String userAccount, String userCashPoints, String userWithdrawal) {
        this.username = username;
        this.userImage = userImage;
        this.userPoints = userPoints;
        this.userAccount = userAccount;
        this.userCashPoints = userCashPoints;
        this.userWithdrawal = userWithdrawal;
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(String userPoints) {
        this.userPoints = userPoints;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserCashPoints() {
        return userCashPoints;
    }

    public void setUserCashPoints(String userCashPoints) {
        this.userCashPoints = userCashPoints;
    }

    public String getUserWithdrawal() {
        return userWithdrawal;
    }

    public void setUserWithdrawal(String userWithdrawal) {
        this.userWithdrawal = userWithdrawal;
    }
}
