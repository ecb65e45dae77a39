package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (SignInResponse).
 */
public class SignInResponse {
    private UserRewardInfoEntity user_reward_info;

    public UserRewardInfoEntity getUser_reward_info() {
        return user_reward_info;
    }
}
