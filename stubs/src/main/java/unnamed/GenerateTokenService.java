// Stand-in for the account service's token API (outside code).
package unnamed;

public interface GenerateTokenService {
    String generateToken(GenerateTokenReq req);

    Response<String> generateTokenWithResponse(GenerateTokenReq req);
}
