/*
 * Checks how a Transcoder turns beans, lists, arrays and page objects into maps and adds display
 * text looked up from a code field. Lookups come from three sources: an in-memory list of
 * code/text records, dictionaries that DictionaryService reads from the p_dic_item and
 * p_tree_dic_item tables, and a domain class searched through the mapper registered in init. Calls
 * chain, with each transcode adding or replacing one field on the same result, and getResult
 * returns the converted structure.
 */
package com.cytetor;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.cytetor.common.UnifyPageData;
import com.cytetor.common.exception.UnifyException;
import com.cytetor.constraint.ISearchable;
import com.cytetor.dao.PUserMapper;
import com.cytetor.domain.DicItem;
import com.cytetor.domain.PUser;
import com.cytetor.domain.PUserExample;
import com.cytetor.domain.UserAffiliationInfo;
import com.cytetor.service.DictionaryService;
import com.cytetor.storage.editable.IEditableUserStorage;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
@SuppressWarnings({ "unchecked", "rawtypes" })
class TranscoderTest {
    // A single code-to-text record; R2 is deliberately absent so the handling of unmatched codes
    // can be checked.
    static final List<Map<String, Object>> ROLE_MAPS = Collections.singletonList(map("R1", "Admin"));

    @Autowired
    DictionaryService dictionaryService;
    @Autowired
    PUserMapper userMapper;

    static Map<String, Object> map(String code, String text) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("text", text);
        return map;
    }

    static UserAffiliationInfo row(String roleNo) {
        UserAffiliationInfo row = new UserAffiliationInfo();
        row.setUserNo("UT");
        row.setAffiType("ORG");
        row.setAffiNo("BR");
        row.setRoleNo(roleNo);
        return row;
    }

    // Each call builds a fresh transcoder over the given object as an empty anonymous subclass,
    // and registers PUser's column search and example class under PUser's class name so that
    // transcoding by PUser.class can query users.
    Transcoder transcoder(Object entity) {
        Transcoder transcoder = new Transcoder(entity, false) {
        };
        ISearchable<PUser, PUserExample> users = userMapper::selectColumnsByExample;
        transcoder.init(Collections.singletonMap(PUser.class.getName(), (ISearchable) users),
                Collections.singletonMap(PUser.class.getName(), PUserExample.class), dictionaryService);
        return transcoder;
    }

    @Test
    void transcodesListsBeansArraysAndPages() {
        List<Map<String, Object>> list = (List<Map<String, Object>>) transcoder(Arrays.asList(row("R1"), row("R2")))
                .transcode("roleNo", ROLE_MAPS, "code", "text").getResult();
        // Without a target name the text lands in roleNo_displayname; R2 has no record, so its
        // entry is null and the row is still kept.
        assertThat(list).extracting(m -> m.get("roleNo_displayname")).containsExactly("Admin", null);
        // The result of one pass can be fed back in, and the fifth argument names the field that
        // receives the text.
        list = (List<Map<String, Object>>) transcoder(list).transcode("roleNo", ROLE_MAPS, "code", "text", "roleName").getResult();
        assertThat(list).extracting(m -> m.get("roleName")).containsExactly("Admin", null);

        Map<String, Object> single = (Map<String, Object>) transcoder(row("R1")).transcode("roleNo", ROLE_MAPS, "code", "text").getResult();
        // A single bean becomes one map that keeps its other properties, such as affiNo.
        assertThat(single).containsEntry("roleNo_displayname", "Admin").containsEntry("affiNo", "BR");

        list = (List<Map<String, Object>>) transcoder(new UserAffiliationInfo[] { row("R1") })
                .transcode("roleNo", ROLE_MAPS, "code", "text").getResult();
        assertThat(list.get(0)).containsEntry("roleNo_displayname", "Admin");

        // A page wrapper with page index 2, size 10 and total 11; the transcoded page must keep
        // these values and convert only its list.
        UnifyPageData<Map<String, Object>> page = (UnifyPageData<Map<String, Object>>) transcoder(
                new UnifyPageData<>(Arrays.asList(row("R1")), 2, 10, 11L)).transcode("roleNo", ROLE_MAPS, "code", "text").getResult();
        assertThat(page.getPageIndex() + "/" + page.getPageSize() + "/" + page.getTotalSize()).isEqualTo("2/10/11");
        assertThat(page.getList().get(0)).containsEntry("roleNo_displayname", "Admin");

        // Naming a field the row lacks raises UnifyException instead of being skipped.
        assertThatThrownBy(() -> transcoder(row("R1")).transcode("missing", ROLE_MAPS, "code", "text"))
                .isInstanceOf(UnifyException.class);
    }

    @Test
    void transcodesByBeansDictionariesAndDomainClasses(@Autowired JdbcTemplate jdbc, @Autowired IEditableUserStorage users) {
        jdbc.update("insert into p_dic_item (dicType, code, text) values ('AFFI_TYPE', 'ORG', '机构'), ('AFFI_TYPE', 'DEPT', '部门')");
        // A tree dictionary in which BR's parent is HQ, used to check both the leaf text and the
        // joined path.
        jdbc.update("insert into p_tree_dic_item (dicType, code, text, parent) values ('ORG_TREE', 'HQ', '总部', null), ('ORG_TREE', 'BR', '分部', 'HQ')");
        users.add(UserTest.user("UT", "Tina", "O", "D", null));
        DicItem admin = new DicItem();
        admin.setCode("R1");
        admin.setText("Admin");

        Transcoder transcoder = transcoder(Arrays.asList(row("R1")))
                .transcode("roleNo", Arrays.asList(admin), "code", "text", "roleName")
                .transcode("affiType", "AFFI_TYPE")
                .transcode("affiNo", "ORG_TREE")
                .transcode("affiNo", "ORG_TREE", "affiPath", true)
                .transcode("userNo", PUser.class, "userNo", "userName")
                .setReplaceMode(true).transcode("roleNo", Arrays.asList(admin), "code", "text");
        Map<String, Object> result = ((List<Map<String, Object>>) transcoder.getResult()).get(0);
        assertThat(result).containsEntry("roleName", "Admin").containsEntry("affiType_displayname", "机构")
                .containsEntry("affiNo_displayname", "分部").containsEntry("affiPath", "总部-分部")
                .containsEntry("userNo_displayname", "Tina").containsEntry("roleNo", "Admin");
    }
}
