// Stand-in for the account service's registration API (outside code).
package unnamed;

public interface UserService {
    Response<UserBasicInfoDTO> addUser(AddUserReq req);
}
