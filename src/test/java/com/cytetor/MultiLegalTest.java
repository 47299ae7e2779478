/*
 * Runs with help.manage.multi-legal-enable=true and checks legal proxies, which are storages
 * restricted to one legal personality. A proxy from getEditableLegalProxy sees only the
 * departments, legal records and user affiliations tied to its own legal number. It refuses to
 * add, change or remove anything tied to another number. For legal records it may not even add or
 * delete, only edit its own. Organisation and user edits through a proxy may not move a record
 * away from another legal number.
 */
package com.cytetor;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.cytetor.common.UnifyPageData;
import com.cytetor.common.UnifyPageInfo;
import com.cytetor.common.exception.UnifyException;
import com.cytetor.domain.DeptInfo;
import com.cytetor.domain.LegalInfo;
import com.cytetor.domain.OrgInfoBase;
import com.cytetor.storage.ILegalStorage;
import com.cytetor.storage.editable.IEditableDeptStorage;
import com.cytetor.storage.editable.IEditableLegalStorage;
import com.cytetor.storage.editable.IEditableOrgStorage;
import com.cytetor.storage.editable.IEditableUserAffiliationStorage;
import com.cytetor.storage.editable.IEditableUserStorage;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(properties = "help.manage.multi-legal-enable=true")
class MultiLegalTest {
    @Autowired
    IEditableDeptStorage depts;
    @Autowired
    ILegalStorage legals;
    @Autowired
    IEditableUserStorage users;
    @Autowired
    IEditableUserAffiliationStorage affiliations;
    @Autowired
    IEditableOrgStorage orgs;

    static LegalInfo legal(String no, String name) {
        LegalInfo legal = new LegalInfo();
        legal.setLegalNo(no);
        legal.setLegalName(name);
        legal.setState("1");
        return legal;
    }

    @Test
    void aLegalProxyKeepsToItsOwnDepartments() {
        depts.add(DeptRoleTest.dept("D1", "L1 sales", "L1"));
        depts.add(DeptRoleTest.dept("D2", "L2 sales", "L2"));
        // The L1 proxy lists only D1, the department added with legal number L1.
        IEditableDeptStorage l1 = depts.getEditableLegalProxy("L1");
        assertThat(l1.list()).extracting(DeptInfo::getDeptNo).containsExactly("D1");
        // A department of another legal number reads as absent through the proxy, not as an error.
        assertThat(l1.get("D2")).isNull();
        // Adding a department whose legal number differs from the proxy's throws.
        assertThatThrownBy(() -> l1.add(DeptRoleTest.dept("D3", "L2 more", "L2"))).isInstanceOf(UnifyException.class);
    }

    @Test
    void legalPersons() {
        // With multi-legal enabled, the ILegalStorage bean also implements the editable interface,
        // as this cast requires.
        IEditableLegalStorage editable = (IEditableLegalStorage) legals;
        editable.add(legal("L1", "First"));
        editable.add(legal("L2", "Second"));
        editable.add(legal("L3", "Third"));
        assertThat(legals.get("L1").getLegalName()).isEqualTo("First");
        assertThat(legals.list()).hasSize(3);
        // First and Third contain "ir" and Second does not, so the total is 2, while a page of
        // size 1 holds only L1.
        UnifyPageData<LegalInfo> page = legals.searchByPage("ir", new UnifyPageInfo(1, 1));
        assertThat(page.getList()).extracting(LegalInfo::getLegalNo).containsExactly("L1");
        assertThat(page.getTotalSize()).isEqualTo(2);
        editable.edit(legal("L1", "First Ltd"));
        assertThat(legals.get("L1").getLegalName()).isEqualTo("First Ltd");
        editable.changeState("L1", false);
        assertThat(legals.get("L1").getState()).isEqualTo("0");
        editable.delete("L3");
        assertThat(legals.get("L3")).isNull();

        IEditableLegalStorage l1 = editable.getEditableLegalProxy("L1");
        assertThat(l1.list()).extracting(LegalInfo::getLegalNo).containsExactly("L1");
        assertThatThrownBy(() -> l1.add(legal("L4", "Fourth"))).isInstanceOf(UnifyException.class);
        // Even its own record cannot be deleted through the proxy; editing its own record is the
        // only change allowed.
        assertThatThrownBy(() -> l1.delete("L1")).isInstanceOf(UnifyException.class);
        assertThatThrownBy(() -> l1.edit(legal("L2", "Not mine"))).isInstanceOf(UnifyException.class);
        l1.edit(legal("L1", "Mine"));
        assertThat(legals.get("L1").getLegalName()).isEqualTo("Mine");
    }

    @Test
    void aLegalProxySeesOnlyTheAffiliationsOfItsOwnUsers() {
        users.add(UserTest.user("U1", "One", "O", "D", "L1"));
        users.add(UserTest.user("U2", "Two", "O", "D", "L2"));
        affiliations.addUserToOrgRole("U1", "O", "R");
        affiliations.addUserToOrgRole("U2", "O", "R");
        // U1 is added with L1 and U2 with L2, and both hold role R in organisation O.
        IEditableUserAffiliationStorage l1 = affiliations.getEditableLegalProxy("L1");
        assertThat(affiliations.listUserNoByOrgAndRole("O", "R")).containsExactlyInAnyOrder("U1", "U2");
        assertThat(l1.listUserNoByOrgAndRole("O", "R")).containsExactly("U1");
        assertThat(l1.listRoleAffiliationByRole("R")).extracting(a -> a.getUserNo()).containsExactly("U1");
        // Listing the roles of a user with another legal number throws instead of returning an
        // empty list.
        assertThatThrownBy(() -> l1.listRoleByUser("U2")).isInstanceOf(UnifyException.class);
        l1.addUserToRole("U1", "R2");
        assertThat(affiliations.listRoleByUser("U1")).containsExactlyInAnyOrder("R", "R2");
        assertThatThrownBy(() -> l1.addUserToRole("U2", "R2")).isInstanceOf(UnifyException.class);
        // Bulk removal through the proxy deletes only U1's row in O and leaves U2's.
        l1.removeAllUsersByOrg("O");
        assertThat(affiliations.listUserNoByOrgAndRole("O", "R")).containsExactly("U2");
    }

    @Test
    void aLegalProxyEditsNoOrganisationOrUserOfAnotherLegalPerson() {
        OrgInfoBase org = new OrgInfoBase();
        org.setOrgNo("OE");
        org.setLegalPersonality("L2");
        orgs.add(org);
        // The same object now claims L1, so the edit below tries to move OE from L2 to the proxy's
        // own legal number.
        org.setLegalPersonality("L1");
        IEditableOrgStorage l1Orgs = orgs.getEditableLegalProxy("L1");
        assertThatThrownBy(() -> l1Orgs.edit(org)).isInstanceOf(UnifyException.class);
        // After the refused edit, the stored organisation still carries L2.
        assertThat(orgs.get("OE").getLegalPersonality()).isEqualTo("L2");

        users.add(UserTest.user("UE", "Two", "O", "D", "L2"));
        IEditableUserStorage l1Users = users.getEditableLegalProxy("L1");
        // Likewise, a user stored under L2 cannot be rewritten as L1 through the L1 proxy.
        assertThatThrownBy(() -> l1Users.edit(UserTest.user("UE", "Taken", "O", "D", "L1"))).isInstanceOf(UnifyException.class);
        assertThat(users.get("UE").getLegalPersonality()).isEqualTo("L2");
    }
}
