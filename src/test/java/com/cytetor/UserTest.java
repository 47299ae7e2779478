/*
 * Runs the editable user storage against the database: adding users, looking them up by
 * credentials, job number and phone, paging and searching, editing, changing state, resetting
 * passwords and deleting. The steps share the three users added first, so their order matters, and
 * some checks read the mappers directly to see what was actually stored.
 */
package com.cytetor;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.cytetor.common.UnifyPageData;
import com.cytetor.common.UnifyPageInfo;
import com.cytetor.common.exception.UnifyException;
import com.cytetor.constant.EmployeeType;
import com.cytetor.dao.PUserAffiliationMapper;
import com.cytetor.dao.PUserMapper;
import com.cytetor.domain.UserInfo;
import com.cytetor.storage.editable.IEditableUserAffiliationStorage;
import com.cytetor.storage.editable.IEditableUserStorage;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class UserTest {
    /**
     * The expected stored form of the password 123456, compared ignoring case so either letter
     * case of the hex digits passes.
     */
    static final String SHA256_OF_123456 = "8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92";

    @Autowired
    IEditableUserStorage users;
    @Autowired
    PUserMapper userMapper;
    @Autowired
    IEditableUserAffiliationStorage affiliations;
    @Autowired
    PUserAffiliationMapper affiliationMapper;

    /**
     * A shared helper, also used by other tests, that gives every user the password 123456, state
     * 1, and a job number and phone derived from the user number, such as JUS2 and PUS2.
     */
    static UserInfo user(String no, String name, String org, String dept, String legal) {
        UserInfo user = new UserInfo();
        user.setUserNo(no);
        user.setUserName(name);
        user.setPassword("123456");
        user.setState("1");
        user.setOrgNo(org);
        user.setDeptNo(dept);
        user.setJobNumber("J" + no);
        user.setPhone("P" + no);
        user.setType(EmployeeType.TEMPORARY);
        user.setLegalPersonality(legal);
        return user;
    }

    /**
     * Formats a page as the total, a colon, then the user numbers in list order, for example
     * 2:US1,US2.
     */
    static String names(UnifyPageData<UserInfo> page) {
        return page.getTotalSize() + ":" + String.join(",", page.getList().stream().map(UserInfo::getUserNo).toArray(String[]::new));
    }

    @Test
    void users() {
        users.add(user("US1", "Alice", "O1", "D1", null));
        users.add(user("US2", "Bob", "O1", "D2", null));
        users.add(user("US3", "Carol", "O2", "D1", null));
        // The password column holds the digest rather than the plain text, while get with the
        // plain password still matches.
        assertThat(userMapper.selectByPrimaryKey("US1").getPassword()).isEqualToIgnoringCase(SHA256_OF_123456);
        assertThat(users.get("US1", "123456").getUserName()).isEqualTo("Alice");
        assertThat(users.get("US1", "wrong")).isNull();
        assertThat(users.getByJobNumber("JUS2").getUserNo()).isEqualTo("US2");
        assertThat(users.getByPhone("PUS3").getUserNo()).isEqualTo("US3");
        assertThat(users.getAll("US1", "US2")).hasSize(2);
        assertThat(users.list()).extracting(UserInfo::getUserNo).contains("US1", "US2", "US3");

        assertThat(users.listByPage(new UnifyPageInfo(1, 2)).getList()).hasSize(2);
        // The keyword ob matches only Bob's name, so search covers names by substring.
        assertThat(names(users.searchByPage("ob", null, null, new UnifyPageInfo(1, 10)))).isEqualTo("1:US2");
        assertThat(names(users.searchByPage("US", "O1", null, new UnifyPageInfo(1, 10)))).isEqualTo("2:US1,US2");
        assertThat(names(users.searchByPage("US", "O1", "D2", new UnifyPageInfo(1, 10)))).isEqualTo("1:US2");
        // Page size 1 returns only US1 while the total still counts both D1 users, giving 2:US1.
        assertThat(names(users.searchByPage(null, null, "D1", new UnifyPageInfo(1, 1)))).isEqualTo("2:US1");

        UserInfo edited = user("US1", "Alice B", "O1", "D1", null);
        edited.setPassword("changed");
        // The edited password is ignored: the old password still authenticates afterwards, so edit
        // leaves the password unchanged.
        users.edit(edited);
        assertThat(users.get("US1", "123456").getUserName()).isEqualTo("Alice B");
        users.changeState("US1", false);
        assertThat(users.get("US1").getState()).isEqualTo("0");

        users.resetPwd("US1", "new");
        assertThat(users.get("US1", "new")).isNotNull();
        // The three-argument reset checks the old password and returns false, leaving the password
        // unchanged, when it does not match.
        assertThat(users.resetPwd("US1", "wrong", "newer")).isFalse();
        assertThat(users.resetPwd("US1", "new", "newer")).isTrue();
        assertThat(users.get("US1", "newer")).isNotNull();

        affiliations.addUserToRole("US1", "R1");
        users.delete("US1");
        assertThat(users.get("US1")).isNull();
        // Deleting the user also removes the role affiliation added just before.
        assertThat(affiliationMapper.selectByExample(null)).noneMatch(a -> "US1".equals(a.getUserNo()));
        // Both delete and reset on a user that no longer exists throw UnifyException.
        assertThatThrownBy(() -> users.delete("US1")).isInstanceOf(UnifyException.class);
        assertThatThrownBy(() -> users.resetPwd("US1", "x")).isInstanceOf(UnifyException.class);
    }
}
