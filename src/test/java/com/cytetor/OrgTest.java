/*
 * Builds two organisation trees, A-B-C and D-E, and checks top-level listing, child loading to a
 * given depth, full subtrees, listing by type, the tag round-trip and deletion. Trees are compared
 * as strings such as A(B(C)), so a wrong shape shows up as a string mismatch.
 */
package com.cytetor;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.cytetor.common.exception.UnifyException;
import com.cytetor.domain.OrgInfoBase;
import com.cytetor.domain.OrgNode;
import com.cytetor.storage.editable.IEditableOrgStorage;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class OrgTest {
    @Autowired
    IEditableOrgStorage orgs;

    /**
     * Adds an enabled organisation named after its number, with the given parent (null for top
     * level), type and tags x, y.
     */
    void add(String no, String parent, String type) {
        OrgInfoBase org = new OrgInfoBase();
        org.setOrgNo(no);
        org.setOrgName("org " + no);
        org.setParentNo(parent);
        org.setType(type);
        org.setState("1");
        org.setTags(Arrays.asList("x", "y"));
        orgs.add(org);
    }

    /** 以"A(B(C))"的形式描述树 */
    static String tree(OrgNode node) {
        // A node with null children prints as its bare number, so depth-limited results show where
        // loading stopped.
        String children = node.getChildren() == null ? ""
                : "(" + String.join(",", node.getChildren().stream().map(OrgTest::tree).toArray(String[]::new)) + ")";
        return node.getOrgNo() + children;
    }

    static String trees(List<OrgNode> nodes) {
        return String.join(",", nodes.stream().map(OrgTest::tree).toArray(String[]::new));
    }

    @Test
    void organisationTree() {
        add("A", null, "HQ");
        add("B", "A", "BRANCH");
        add("C", "B", "BRANCH");
        add("D", null, "HQ");
        add("E", "D", "BRANCH");

        assertThat(orgs.listTop()).extracting(OrgInfoBase::getOrgNo).containsExactly("A", "D");
        // Without a depth argument, one level of children is loaded, so C under B is absent.
        assertThat(trees(orgs.listTopWithChilds())).isEqualTo("A(B),D(E)");
        // Depth 0 yields top nodes only; negative depths throw, as checked below.
        assertThat(trees(orgs.listTopWithChilds(0))).isEqualTo("A,D");
        assertThat(trees(orgs.listTopWithChilds(2))).isEqualTo("A(B(C)),D(E)");
        assertThat(trees(orgs.listTopWithAll())).isEqualTo("A(B(C)),D(E)");
        assertThat(tree(orgs.getWithChilds("A"))).isEqualTo("A(B)");
        assertThat(tree(orgs.getWithChilds("A", 0))).isEqualTo("A");
        assertThat(tree(orgs.getWithChilds("A", 2))).isEqualTo("A(B(C))");
        assertThat(tree(orgs.getWithAll("A"))).isEqualTo("A(B(C))");
        // Expected in the order B, C, E, the order in which the branches were added.
        assertThat(orgs.listByType("BRANCH")).extracting(OrgInfoBase::getOrgNo).containsExactly("B", "C", "E");
        assertThat(orgs.get("C").getTags()).containsExactly("x", "y");
        assertThatThrownBy(() -> orgs.getWithChilds("A", -1)).isInstanceOf(UnifyException.class);
        assertThatThrownBy(() -> orgs.listTopWithChilds(-1)).isInstanceOf(UnifyException.class);

        orgs.delete("D");
        assertThat(orgs.get("D")).isNull();
        // Deleting D alone keeps its child E, whose parent number becomes null.
        assertThat(orgs.get("E").getParentNo()).isNull();
        // deleteWithAll returns the numbers it removed, here the whole A subtree.
        assertThat(orgs.deleteWithAll("A")).containsExactly("A", "B", "C");
        assertThat(orgs.listAll()).extracting(OrgInfoBase::getOrgNo).containsExactly("E");
    }
}
