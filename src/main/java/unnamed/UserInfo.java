/*
 * Holds the user's id, name, mobile number and referral code. The fields are final and set once in
 * the constructor, and the getters return them unchanged.
 */
package unnamed;

/**
 * The signed-in user, as the sign-in answer gives it.
 */
public class UserInfo {
    private final String userId;
    private final String username;
    private final String mobile;
    private final String referralCode;

    public UserInfo(String userId, String username, String mobile, String referralCode) {
        this.userId = userId;
        this.username = username;
        this.mobile = mobile;
        this.referralCode = referralCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getReferralCode() {
        return referralCode;
    }
}
