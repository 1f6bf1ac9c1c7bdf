// Stand-in for the account service's user look-up API (outside code).
package unnamed;

public interface QueryUserInfoService {
    Response<UserBasicInfoDTO> getUserIdInfo(String userId);

    Response<UserBasicInfoDTO> getUserInfo(Request<GetUserInfoReq> request);

    UserBasicInfoDTO checkAcvitityUserInfoByUserIdAndRegionId(String userId, String regionId);
}
