/*
 * Exercises the database-backed token and valid-code storages end to end under Spring Boot,
 * checking results both through the storage API and directly through the matching mappers. Each
 * test walks one storage through save, read, overwrite, expiry and cleanup in sequence, so later
 * assertions depend on the rows that earlier steps leave behind. Expiry is forced by saving with a
 * 1 ms lifetime and then sleeping 10 ms.
 */
package com.cytetor;

import static org.assertj.core.api.Assertions.assertThat;

import com.cytetor.dao.PTokenMapper;
import com.cytetor.dao.PValidCodeMapper;
import com.cytetor.storage.editable.IEditableUserStorage;
import com.cytetor.storege.HelpDbTokenStorege;
import com.cytetor.storege.HelpDbValidCodeStorege;

import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class TokenValidCodeTest {
    @Autowired
    HelpDbTokenStorege tokens;
    @Autowired
    PTokenMapper tokenMapper;
    @Autowired
    HelpDbValidCodeStorege codes;
    @Autowired
    PValidCodeMapper codeMapper;

    /**
     * Builds a login with every field set so the round trip can check each one; the user id UK
     * must match a user already in user storage for the current user to resolve.
     */
    static LoginInfo login(String token) {
        LoginInfo login = new LoginInfo();
        login.setToken(token);
        login.setUserId("UK");
        login.setLoginRoles(Arrays.asList("R1", "R2"));
        login.setLoginOrg("O");
        login.setLoginDept("D");
        login.setLegalPersonality("L");
        login.setLoginTime(new Date(1000000L));
        login.setLastLoginTime(new Date(2000000L));
        return login;
    }

    @Test
    void tokens(@Autowired IEditableUserStorage users) throws InterruptedException {
        // The user must exist before the token is read, because the loaded login's current user is
        // looked up by user id and is expected to carry the name Kim.
        users.add(UserTest.user("UK", "Kim", "O", "D", null));
        tokens.save(login("T1"), 60000);
        LoginInfo got = tokens.get("T1");
        assertThat(got.getLoginRoles()).containsExactly("R1", "R2");
        assertThat(got.getLoginOrg() + got.getLoginDept() + got.getLegalPersonality() + got.getUserId()).isEqualTo("ODLUK");
        assertThat(got.getLoginTime().getTime()).isEqualTo(1000000L);
        assertThat(got.getLastLoginTime().getTime()).isEqualTo(2000000L);
        assertThat(got.getCurrentUser().getUserName()).isEqualTo("Kim");
        // The stored row is expected to carry the app name TEST even though the login built here
        // sets none.
        assertThat(tokenMapper.selectByPrimaryKey("T1").getAppName()).isEqualTo("TEST");

        LoginInfo changed = login("T1");
        changed.setLoginOrg("O2");
        // Saving under an existing token overwrites the stored login rather than failing.
        tokens.save(changed, 60000);
        assertThat(tokens.get("T1").getLoginOrg()).isEqualTo("O2");

        long before = tokenMapper.selectByPrimaryKey("T1").getDeadline();
        tokens.refresh("T1", 120000);
        // The token was saved with 60000 ms and is refreshed with 120000 ms, so the deadline
        // should move by about 60000; the 50000 margin leaves room for time elapsed between the
        // calls.
        assertThat(tokenMapper.selectByPrimaryKey("T1").getDeadline()).isGreaterThan(before + 50000);

        tokens.save(login("T2"), 1);
        tokens.save(login("T3"), 1);
        Thread.sleep(10);
        // Reading an expired token returns null and also removes its row, whereas T3, never read,
        // stays until clean runs.
        assertThat(tokens.get("T2")).isNull();
        assertThat(tokenMapper.selectByPrimaryKey("T2")).isNull();
        tokens.clean();
        assertThat(tokenMapper.selectByPrimaryKey("T3")).isNull();
        assertThat(tokens.get("T1")).isNotNull();
        tokens.delete("T1");
        assertThat(tokens.get("T1")).isNull();
    }

    @Test
    void validCodes() throws InterruptedException {
        codes.save("K1", "1234", 60000);
        assertThat(codeMapper.selectByPrimaryKey("K1").getAppName()).isEqualTo("TEST");
        assertThat(codes.getAndClean("K1")).isEqualTo("1234");
        // getAndClean consumes the code, so a second read of the same key finds nothing.
        assertThat(codes.getAndClean("K1")).isNull();

        codes.save("K2", "1111", 60000);
        codes.save("K2", "2222", 60000);
        // A second save under the same key replaces the first code.
        assertThat(codes.getAndClean("K2")).isEqualTo("2222");

        codes.save("K3", "3333", 1);
        codes.save("K4", "4444", 1);
        codes.save("K5", "5555", 60000);
        codes.save("K6", "6666", 60000);
        Thread.sleep(10);
        assertThat(codes.getAndClean("K3")).isNull();
        codes.clean();
        assertThat(codeMapper.selectByPrimaryKey("K4")).isNull();
        // clean with a key removes that code even though it has not expired; K5 shows that
        // unrelated codes survive both cleanups.
        codes.clean("K6");
        assertThat(codeMapper.selectByPrimaryKey("K6")).isNull();
        assertThat(codes.getAndClean("K5")).isEqualTo("5555");
    }
}
