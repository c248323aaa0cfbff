/*
 * Holds one user record that Firestore fills from a "Users" document through toObject. Firestore
 * builds it with the no-argument constructor and then calls each setter. A @PropertyName on a
 * getter and setter pair ties that property to a snake_case document key. Properties without the
 * annotation use the bean name taken from the accessor, such as "joinDate" or "pointLimit". Every
 * value except messageTime is a String, so the matching document fields have to be stored as
 * strings for the mapping to fill them.
 */
package com.zalvaro.deepsea;

import com.google.firebase.firestore.PropertyName;

public class EveryOne extends UserId
{

    private long messageTime;
    private String username;
    private String email;
    private String joinDate;
    private String versionControl;
    private String phoneNumber;
    private String watchedAds;
    private String balance;
    private String totalAmount;
    private String withdrawal;
    private String earnedPointsCash;
    private String pointLimit;
    private String referrer;
    private String earnedAdsCash;
    private String accountType;
    private String paidPhoneNo;
    private String userID;
    private String image;

    /**
     * Required by Firestore's toObject, which creates the instance before calling the setters.
     */
    public EveryOne() {
    }

    /**
     * A primitive long, so a document without this key leaves it at 0 instead of null.
     */
    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getVersionControl() {
        return versionControl;
    }

    public void setVersionControl(String versionControl) {
        this.versionControl = versionControl;
    }

    /**
     * The getter and setter carry the same annotation, so reads and writes both use the "phone_no"
     * key. The annotated pairs below follow the same rule.
     */
    @PropertyName("phone_no")
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @PropertyName("phone_no")
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @PropertyName("watched_ads")
    public String getWatchedAds() {
        return watchedAds;
    }

    @PropertyName("watched_ads")
    public void setWatchedAds(String watchedAds) {
        this.watchedAds = watchedAds;
    }

    /**
     * The document key is spelled "ballance". It must match that spelling in stored documents, or
     * the field stays null.
     */
    @PropertyName("ballance")
    public String getBalance() {
        return balance;
    }

    @PropertyName("ballance")
    public void setBalance(String balance) {
        this.balance = balance;
    }

    @PropertyName("total_amount")
    public String getTotalAmount() {
        return totalAmount;
    }

    @PropertyName("total_amount")
    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    @PropertyName("withdrawal")
    public String getWithdrawal() {
        return withdrawal;
    }

    @PropertyName("withdrawal")
    public void setWithdrawal(String withdrawal) {
        this.withdrawal = withdrawal;
    }

    @PropertyName("earned_points_cash")
    public String getEarnedPointsCash() {
        return earnedPointsCash;
    }

    @PropertyName("earned_points_cash")
    public void setEarnedPointsCash(String earnedPointsCash) {
        this.earnedPointsCash = earnedPointsCash;
    }

    /**
     * With no annotation, this maps to the bean-derived key "pointLimit", not to a snake_case
     * name.
     */
    public String getPointLimit() {
        return pointLimit;
    }

    public void setPointLimit(String pointLimit) {
        this.pointLimit = pointLimit;
    }

    @PropertyName("referrer")
    public String getReferrer() {
        return referrer;
    }

    @PropertyName("referrer")
    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    @PropertyName("earned_ads_cash")
    public String getEarnedAdsCash() {
        return earnedAdsCash;
    }

    @PropertyName("earned_ads_cash")
    public void setEarnedAdsCash(String earnedAdsCash) {
        this.earnedAdsCash = earnedAdsCash;
    }

    @PropertyName("account_type")
    public String getAccountType() {
        return accountType;
    }

    @PropertyName("account_type")
    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * With no annotation, this maps to the key "paidPhoneNo".
     */
    public String getPaidPhoneNo() {
        return paidPhoneNo;
    }

    public void setPaidPhoneNo(String paidPhoneNo) {
        this.paidPhoneNo = paidPhoneNo;
    }

    /**
     * The bean name comes from lowercasing only the leading capital, so this property maps to the
     * key "userID".
     */
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The first argument is a long and all the rest are Strings in a fixed order. Swapping two
     * String arguments still compiles and puts values in the wrong fields.
     */
    public EveryOne(long messageTime, String username, String email, String joinDate, String versionControl, String phoneNumber, String watchedAds, String balance, String totalAmount, String withdrawal, String earnedPointsCash, String pointLimit, String referrer, String earnedAdsCash, String accountType, String paidPhoneNo, String userID, String image) {
        this.messageTime = messageTime;
        this.username = username;
        this.email = email;
        this.joinDate = joinDate;
        this.versionControl = versionControl;
        this.phoneNumber = phoneNumber;
        this.watchedAds = watchedAds;
        this.balance = balance;
        this.totalAmount = totalAmount;
        this.withdrawal = withdrawal;
        this.earnedPointsCash = earnedPointsCash;
        this.pointLimit = pointLimit;
        this.referrer = referrer;
        this.earnedAdsCash = earnedAdsCash;
        this.accountType = accountType;
        this.paidPhoneNo = paidPhoneNo;
        this.userID = userID;
        this.image = image;
    }
}
