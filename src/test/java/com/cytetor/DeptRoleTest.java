/*
 * Checks department and role storages in the default Spring Boot context: adding, reading,
 * listing, paged search, edits, state changes and deletion. It also checks that deleting a
 * department or role removes its affiliation rows. Those rows are inserted straight through
 * PUserAffiliationMapper, so the cascade is tested without the affiliation storage. A further test
 * confirms that, without the multi-legal property, no ILegalStorage bean exists.
 */
package com.cytetor;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.cytetor.common.UnifyPageData;
import com.cytetor.common.UnifyPageInfo;
import com.cytetor.common.exception.UnifyException;
import com.cytetor.dao.PUserAffiliationMapper;
import com.cytetor.domain.DeptInfo;
import com.cytetor.domain.PUserAffiliation;
import com.cytetor.domain.RoleInfo;
import com.cytetor.storage.ILegalStorage;
import com.cytetor.storage.editable.IEditableDeptStorage;
import com.cytetor.storage.editable.IEditableRoleStorage;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

@SpringBootTest
class DeptRoleTest {
    @Autowired
    IEditableDeptStorage depts;
    @Autowired
    IEditableRoleStorage roles;
    @Autowired
    PUserAffiliationMapper affiliationMapper;

    /**
     * Builds an enabled department (state "1"); this test always passes null as the legal number.
     */
    static DeptInfo dept(String no, String name, String legal) {
        DeptInfo dept = new DeptInfo();
        dept.setDeptNo(no);
        dept.setDeptName(name);
        dept.setState("1");
        dept.setLegalPersonality(legal);
        return dept;
    }

    static RoleInfo role(String no, String name) {
        RoleInfo role = new RoleInfo();
        role.setRoleNo(no);
        role.setRoleName(name);
        role.setState("1");
        return role;
    }

    /**
     * Inserts one affiliation row for user "U", who is never added. The row therefore goes in
     * through the mapper rather than through the affiliation storage, which refuses unknown users
     * in AffiliationTest.
     */
    void affiliate(String type, String affiliationNo, String roleNo) {
        affiliationMapper.insert(new PUserAffiliation().withUserNo("U").withType(type)
                .withAffiliationNo(affiliationNo).withRoleNo(roleNo));
    }

    @Test
    void departments() {
        depts.add(dept("DS1", "Sales", null));
        depts.add(dept("DS2", "Support", null));
        assertThat(depts.get("DS1").getDeptName()).isEqualTo("Sales");
        assertThat(depts.getAll("DS1", "DS2")).hasSize(2);
        assertThat(depts.list()).extracting(DeptInfo::getDeptNo).contains("DS1", "DS2");

        UnifyPageData<DeptInfo> page = depts.searchByPage("Supp", new UnifyPageInfo(1, 10));
        assertThat(page.getList()).extracting(DeptInfo::getDeptNo).containsExactly("DS2");
        // The names Sales and Support lack "DS", so both departments match by number. With two
        // matches, UnifyPageInfo(2, 1) yields one row and a total size of 2.
        page = depts.searchByPage("DS", new UnifyPageInfo(2, 1));
        assertThat(page.getList()).hasSize(1);
        assertThat(page.getTotalSize()).isEqualTo(2);

        DeptInfo edited = dept("DS1", "Sales East", null);
        depts.edit(edited);
        assertThat(depts.get("DS1").getDeptName()).isEqualTo("Sales East");
        // The state is stored as "0" or "1" according to the flag, as the reads below expect.
        depts.changeState("DS1", false);
        assertThat(depts.get("DS1").getState()).isEqualTo("0");
        depts.changeState("DS1", true);
        assertThat(depts.get("DS1").getState()).isEqualTo("1");

        affiliate("DEPT", "DS1", "R");
        depts.delete("DS1");
        assertThat(depts.get("DS1")).isNull();
        // Deleting DS1 must also drop the affiliation row inserted with DS1 as its number.
        assertThat(affiliationMapper.selectByExample(null)).noneMatch(a -> "DS1".equals(a.getAffiliationNo()));
        // A second delete, or a state change on the missing department, throws rather than doing
        // nothing.
        assertThatThrownBy(() -> depts.delete("DS1")).isInstanceOf(UnifyException.class);
        assertThatThrownBy(() -> depts.changeState("DS1", true)).isInstanceOf(UnifyException.class);
    }

    @Test
    void noLegalStorageWithoutMultiLegal(@Autowired ApplicationContext context) {
        // Without help.manage.multi-legal-enable no ILegalStorage bean is registered;
        // MultiLegalTest turns it on.
        assertThat(context.getBeanNamesForType(ILegalStorage.class)).isEmpty();
    }

    @Test
    void roles() {
        roles.add(role("RA", "Admin"));
        roles.add(role("RB", "Buyer"));
        assertThat(roles.get("RA").getRoleName()).isEqualTo("Admin");
        assertThat(roles.getAll("RA", "RB")).hasSize(2);
        assertThat(roles.list()).extracting(RoleInfo::getRoleNo).contains("RA", "RB");
        UnifyPageData<RoleInfo> page = roles.searchByPage("Buy", new UnifyPageInfo(1, 10));
        assertThat(page.getList()).extracting(RoleInfo::getRoleNo).containsExactly("RB");
        assertThat(page.getTotalSize()).isEqualTo(1);

        roles.edit(role("RA", "Administrator"));
        assertThat(roles.get("RA").getRoleName()).isEqualTo("Administrator");
        roles.changeState("RA", false);
        assertThat(roles.get("RA").getState()).isEqualTo("0");

        // A row for role RA with empty type and number, used to check that deleting the role
        // removes it.
        affiliate("", "", "RA");
        roles.delete("RA");
        assertThat(roles.get("RA")).isNull();
        assertThat(affiliationMapper.selectByExample(null)).noneMatch(a -> "RA".equals(a.getRoleNo()));
    }
}
