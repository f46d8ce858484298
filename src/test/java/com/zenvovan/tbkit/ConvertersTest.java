/*
 * Checks that the Room converters write the request, profile and compliance models as JSON and
 * read them back. Requests and profiles are compared through the toString of the original and of
 * the decoded copy. The compliance model is read from a literal with nested metadata. For the two
 * converters checked, null input gives null output.
 */
package com.zenvovan.tbkit;

import com.zenvovan.tbkit.converters.AuthUserRequestConvertor;
import com.zenvovan.tbkit.converters.UserComplianceConverter;
import com.zenvovan.tbkit.converters.UserProfileConverter;
import com.zenvovan.tbkit.model.AuthenticateUserRequest;
import com.zenvovan.tbkit.model.UserProfileData;
import com.zenvovan.tbkit.model.api_response.ComplianceResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ConvertersTest {
    @Test
    public void convertersTurnModelsIntoJsonAndBack() {
        AuthUserRequestConvertor requests = new AuthUserRequestConvertor();
        AuthenticateUserRequest request = new AuthenticateUserRequest();
        request.setNikshayID("1234567");
        request.setPassword("secret");
        String json = requests.fromAuthenticationValue(request);
        // Pins the serialized key NikshayID, capitalized as written.
        assertTrue(json.contains("\"NikshayID\":\"1234567\""));
        assertEquals(request.toString(), requests.toAuthenticationValue(json).toString());

        UserProfileConverter profiles = new UserProfileConverter();
        UserProfileData profile = new UserProfileData();
        profile.setName("Asha");
        profile.setDoseTakenNo(12);
        profile.setRegisterationDate("01/02/2020");
        json = profiles.fromAuthenticationValue(profile);
        assertTrue(json.contains("\"RegisterationDate\":\"01/02/2020\""));
        assertEquals(profile.toString(), profiles.toAuthenticationValue(json).toString());

        UserComplianceConverter compliances = new UserComplianceConverter();
        // The length sits two levels deep, under metadata.metadata, and reads back through
        // getFileLength.
        ComplianceResponse compliance = compliances.toComplianceValue("{\"id\":5,\"uploaded\":true,\"metadata\":{\"metadata\":{\"length\":2048}}}");
        assertEquals(5, compliance.getId());
        assertTrue(compliance.isUploaded());
        assertEquals(2048, compliance.getMetadata().getMetaData().getFileLength());
        // Writing, reading and writing again must give the same JSON as writing once.
        assertEquals(compliances.fromComplianceValue(compliance), compliances.fromComplianceValue(compliances.toComplianceValue(compliances.fromComplianceValue(compliance))));

        assertNull(requests.fromAuthenticationValue(null));
        assertNull(compliances.toComplianceValue(null));
    }
}
