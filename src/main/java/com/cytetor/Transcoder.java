/*
 * Converts an entity, a page of entities, an iterable or an array into a list of maps, and adds
 * display values to each map by matching one field against a lookup set. The lookup set can be a
 * list or array given by the caller, dictionary items from DictionaryService, or rows that an
 * ISearchable service fetches through a reflectively built example criteria. Every transcode
 * overload writes into the same shared row maps and returns this, so calls can be chained. The
 * class-based overloads read the services and examples maps that init supplies. getResult rebuilds
 * the original shape from the rows.
 */
package com.cytetor;

import com.cytetor.common.IInvocationData;
import com.cytetor.common.UnifyPageData;
import com.cytetor.common.exception.UnifyException;
import com.cytetor.common.util.BeanConvert;
import com.cytetor.common.util.Convert;
import com.cytetor.common.util.StringUtil;
import com.cytetor.common.util.intf.IAction3;
import com.cytetor.common.util.reflect.ReflectUtil;
import com.cytetor.constraint.IHelpDomain;
import com.cytetor.constraint.IHelpExample;
import com.cytetor.constraint.ISearchable;
import com.cytetor.domain.DicItem;
import com.cytetor.domain.TreeDicItem;
import com.cytetor.service.DictionaryService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 用于数据转码
 * 
 *
 */
public class Transcoder implements IInvocationData {
	/** 搜索器*/
	private Map<String, ISearchable<?, IHelpExample<?, ?>>> services = null;
	/** 实例 */
	private Map<String, Class<?>> examples = null;
	/** 字典服务*/
	private DictionaryService dictionaryService;
	
	/**
	 * Kept so that getResult can rebuild the paged or single shape, and so that error messages can
	 * name the source.
	 */
	private Object entity;
	/**
	 * One map per row, which every transcode call writes into; stays null when the entity is null.
	 */
	private List<Map<String, Object>> data;
	/**
	 * True only when the entity is none of paged data, Iterable or array; getResult then returns
	 * the lone map instead of the list.
	 */
	private boolean singleMode;
	/**
	 * When no output field name is given, true overwrites the source field itself instead of
	 * writing field+"_displayname".
	 */
	private boolean replaceMode;
	
	/**
	 * The UnifyPageData test comes first, so the page's inner list becomes the rows rather than
	 * the wrapper itself.
	 */
	@SuppressWarnings("unchecked")
	protected Transcoder(Object entity, boolean replaceMode) {
		this.replaceMode = replaceMode;
		this.entity = entity;
		if(entity != null) {
			if(entity instanceof UnifyPageData) {
				data = BeanConvert.toMapList(((UnifyPageData<Object>)entity).getList());
			}else if(entity instanceof Iterable) {
				data = BeanConvert.toMapList((Iterable<?>)entity);
			}else if(entity.getClass().isArray()){
				data = BeanConvert.toMapList(entity);
			}else {
				// A plain bean is wrapped as a one-row list, so that every transcode path handles
				// only lists.
				singleMode = true;
				data = new LinkedList<>();
				data.add(BeanConvert.toMap(entity));
			}
		}
	}
	

	
	/**
	 * Both maps are keyed by the fully qualified class name that the class-based transcode looks
	 * up.
	 */
	public void init(Map<String, ISearchable<?, IHelpExample<?, ?>>> services, Map<String, Class<?>> examples, DictionaryService dictionaryService) {
		this.services = services;
		this.examples = examples;
		this.dictionaryService = dictionaryService;
	}
	
	public Transcoder setReplaceMode(boolean replaceMode) {
		this.replaceMode = replaceMode;
		return this;
	}
	
	/**
	 * 数据的碼轉义，已知字典list或数组，通过数据项转码
	 * @param field 转码字段，对应实体的属性名
	 * @param list 字典集合或数组
	 * @param matchField 匹配字段
	 * @param displayField 要显示的字段
	 * @param transcodedFieldName 转码后输出的字段名称，如果不指定则采用field字段加上"_displayname"
	 * @return 当前转码器
	 */
	public Transcoder transcode(String field, Iterable<?> list, String matchField, String displayField, String transcodedFieldName) {
		// With no rows or a null list, no matching happens, but the null-filling step below still
		// runs.
		if(data != null && data.size() > 0 && list != null) {
			// Only the first row is checked for the field, on the assumption that all rows share
			// the same keys.
			if(!data.get(0).containsKey(field)) throw new UnifyException("对象["+ entity +"]中不存在字段["+field+"]");
			Iterator<?> listIterator = list.iterator();
			if(listIterator.hasNext()) {
				// The first element's kind selects the branch for the whole list, so every element
				// is treated as the same kind.
				Object first = listIterator.next();	//只需要第一个就可以判断是Map还是实体类
				if(first instanceof Map) {
					for(Map<String, Object> map : data) {
						Object value = map.get(field);
						if(value != null) {
							for(Object e : list){
								@SuppressWarnings("unchecked")
								Map<String, Object> obj = (Map<String, Object>)e;
								Object matchValue = obj.get(matchField);
								// Values are compared through toString, so an Integer 3 in a row
								// matches a String "3" code.
								if(matchValue != null && matchValue.toString().equals(value.toString())) {
									// Output key priority: an explicit name, then the source field
									// in replace mode, otherwise field+"_displayname"; for
									// example, field "status" without replace mode gets
									// "status_displayname".
									if(StringUtil.isNotEmpty(transcodedFieldName))
										map.put(transcodedFieldName, obj.get(displayField));	//final://更换显示名
									else if(replaceMode) {
										map.put(field, obj.get(displayField));	//final://更换显示名
									}else
										map.put(field+"_displayname", obj.get(displayField));	//final://更换显示名
									// The first matching element wins, and later duplicates with
									// the same match value are ignored.
									break;
								}
							}
						}
					}
				}else {
					// The reflective fields are resolved once from the first element's class and
					// reused for every element.
					Field mField = ReflectUtil.getField(first.getClass(), matchField);
					if(mField == null) throw new UnifyException("对象["+ first +"]中不存在字段["+matchField+"]");
					Field nField = ReflectUtil.getField(first.getClass(), displayField);
					if(nField == null) throw new UnifyException("对象["+ first +"]中不存在字段["+displayField+"]");
					// Lets private fields be read through get.
					if(!mField.isAccessible())mField.setAccessible(true);
					if(!nField.isAccessible())nField.setAccessible(true);
					
					for(Map<String, Object> map : data) {
						Object value = map.get(field);//实体的方案
						if(value != null) {
							for(Object obj : list){
								try {
									Object matchValue = mField.get(obj);
									if(matchValue != null && matchValue.toString().equals(value.toString())) {
										if(StringUtil.isNotEmpty(transcodedFieldName))
											map.put(transcodedFieldName, nField.get(obj));	//final://更换显示名
										else if(replaceMode) {
											map.put(field, nField.get(obj));	//final://更换显示名
										}else
											map.put(field+"_displayname", nField.get(obj));
										break;
									}
								} catch (Exception e) {
									throw new UnifyException("未知原因导致的转码失败", e);
								}
							}
						}
					}					
				}
			}
		}
		// Every row receives the output key, set to null when nothing matched, so all rows end up
		// with the same keys.
		if(data != null) {
			for(Map<String, Object> e : data) {
				if(StringUtil.isNotEmpty(transcodedFieldName)) {
					if(!e.containsKey(transcodedFieldName)) e.put(transcodedFieldName, null);
				}else if(replaceMode&&!e.containsKey(field))
					e.put(field, null);
				else if(!replaceMode &&!e.containsKey(field+"_displayname")) 
					e.put(field+"_displayname", null);
			}//防止出现字段缺失情况
		}
		
		return this;
	}
	
	public Transcoder transcode(String field, Iterable<?> list, String matchField, String displayField) {
		
		return transcode(field, list, matchField, displayField, null);
	}
	/**
	 * The array overloads wrap the array with Arrays.asList and use the Iterable path.
	 */
	public <T> Transcoder transcode(String field, T[] arr, String matchField, String displayField, String transformedFieldName) {
		return transcode(field, Arrays.asList(arr), matchField, displayField, transformedFieldName);
	}
	public <T> Transcoder transcode(String field, T[] arr, String matchField, String displayField) {
		return transcode(field, Arrays.asList(arr), matchField, displayField, null);
	}
	
	/**
	 * 将数据字段加上转码数据，转码的结果以字典项的文本来显示
	 * @param field 转码字段，对应实体的属性名
	 * @param dictype 字典类型的代码
	 * @param transcodedFieldName 输出的字段名称，如果不指定则采用field字段加上"_displayname"
	 * @return 当前转码器
	 */
	public Transcoder transcode(String field, String dictype, String transcodedFieldName) {
		// Defaults withParent to false.
		return transcode( field, dictype, transcodedFieldName, false);
	}
	public Transcoder transcode(String field, String dictype) {
		return transcode( field, dictype, null, false);
	}
	public Transcoder transcode(String field, String dictype, boolean withParent) {
		return transcode( field, dictype, null, withParent);
	}
	/**
	 * The flat dictionary is tried first, and tree items are used only when it is empty; items
	 * match on "code" and display "text".
	 */
	public Transcoder transcode(String field, String dictype, String transcodedFieldName, boolean withParent) {
		List<DicItem> dics = null;
		if(dictionaryService != null) dics = dictionaryService.list(dictype);
		else dics = new ArrayList<>();
		if(dics.size() > 0) {
			//将主字典加载
			return transcode(field, dics, "code","text", transcodedFieldName);
		}
		List<TreeDicItem> treeDicItems = null;
		if(dictionaryService != null) treeDicItems = dictionaryService.listTree(dictype);
		else treeDicItems = new ArrayList<>();
		// Without withParent, each tree item shows only its own text.
		if(!withParent) {
			return transcode(field, treeDicItems, "code", "text", transcodedFieldName);
		}else {
			// Builds a flattened copy in which each child's text is prefixed by its ancestors'
			// texts joined with "-"; for example, root "Hubei", then child "Wuhan", then
			// grandchild "X" gives "Hubei-Wuhan-X".
			List<TreeDicItem> result = new ArrayList<>();
			IAction3<TreeDicItem, List<TreeDicItem>,List<TreeDicItem> > fetchChild = new IAction3<TreeDicItem, List<TreeDicItem>,List<TreeDicItem> >() {
				@Override
				public void execute(TreeDicItem parent, List<TreeDicItem> all, List<TreeDicItem> result) {
					for(TreeDicItem c : all) {
						if(StringUtil.isNotEmpty(c.getParent()) && c.getParent().equals(parent.getCode())) {
							// The new item takes the already-prefixed text of n, so the prefix
							// grows with each level of recursion, and the original items stay
							// unchanged.
							TreeDicItem n = new TreeDicItem(c.getCode(), parent.getText()+"-"+c.getText(), c.getParent());
							result.add(n);
							execute(n, all, result);
						}
					}
				}
			};
			
			for(TreeDicItem c : treeDicItems) {
				// Only items with an empty parent start a walk, so an item whose parent code never
				// appears is left out of result and its rows get null.
				if(StringUtil.isEmpty(c.getParent())) {
					TreeDicItem n = new TreeDicItem(c.getCode(), c.getText(), null);
					result.add(n);
					fetchChild.execute(n, treeDicItems, result);
				}
			}
			return transcode( field, result, "code", "text", transcodedFieldName);
		}
		
		
	}
	
	
	/**
	 * 通过搜索类实现转码
	 * @param field 转码字段，对应实体的属性名
	 * @param clazzOfMatch 继承了IHelpDomain的实体类
	 * @param matchField 对应clazz的属性名，使用其实体对象名
	 * @param displayField 对应clazz的属性名，作为展示的域
	 * @param transcodedFieldName 输出的字段名称，如果不指定则采用field字段加上"_displayname"
	 * @return 当前转码器
	 */
	@SuppressWarnings("unchecked")
	public <T extends IHelpDomain> Transcoder transcode(String field, Class<T> clazzOfMatch, String matchField, String displayField, String transcodedFieldName) {
		// Stays null when no values were collected or no service and example are registered; the
		// generic transcode then only fills the output keys with null.
		List<?> matchList = null;
		//按字段进行查询
		List<Object> values = new ArrayList<>();
		if(data != null && data.size() > 0) {
			for(Map<String, Object> map : data) {
				// Distinct non-empty values are collected so that a single In query covers all
				// rows.
				if(StringUtil.isNotEmpty(map.get(field)) && !values.contains(map.get(field))) {
					values.add(map.get(field));
				}
			}
		}
		if(values.size() > 0) {
			ISearchable<?, IHelpExample<?, ?>> service = services.get(clazzOfMatch.getName());
			Class<?> exampleClass = examples.get(clazzOfMatch.getName());
			if(service != null && exampleClass != null) {
				try {
					IHelpExample<T, ?> example = (IHelpExample<T, ?>) exampleClass.newInstance();
					Object criteria = example.createCriteria();	
					//目前只支持按数字和字符串查询
					//拼接查询条件名称
					Method andMatchFieldIn = criteria.getClass().getMethod("and"+matchField.substring(0, 1).toUpperCase()+matchField.substring(1)+"In", List.class);

					List<Object> list = new ArrayList<>();
					// Values are converted to the match field's type so that the In query gets
					// matching types, for example "12" becomes 12 for an Integer field; for other
					// types the list stays empty.
					Field f = ReflectUtil.getField(clazzOfMatch, matchField);
					if(f.getType().equals(String.class) ) {
						for(Object v : values) {
							list.add(v.toString());
						}
					}else if(f.getType().equals(Integer.class) || f.getType().equals(int.class) ) {
						for(Object v : values) {
							list.add(Convert.toInt(v));
						}
					}else if(f.getType().equals(Long.class) || f.getType().equals(long.class) ) {
						for(Object v : values) {
							list.add(Convert.toLong(v));
						}
					}else {
						//TODO:其它注入暂不支持
					}
					
					ReflectUtil.invoke(criteria, andMatchFieldIn, list);
					// The service returns the matching rows, which then go through the generic
					// list transcode.
					matchList = service.list(example, matchField, displayField);
				} catch (Exception e) {
					throw new UnifyException("通过类["+ clazzOfMatch.getName() +"]构造转码器失败,无法构造["+ clazzOfMatch.getName() +"Example]类，或者找不到["+matchField+"]字段", e);
				}
			}
		}
		
		return transcode(field, matchList, matchField, displayField, transcodedFieldName);
	}
	
	public <T extends IHelpDomain> Transcoder transcode(String field, Class<T> clazzOfMatch, String matchField, String displayField) {
		return transcode(field, clazzOfMatch, matchField, displayField, null);
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Object getResult() {
		// Rebuilds the input shape: a page of maps, a single map or a list of maps.
		if(entity == null) return null;
		if(entity instanceof UnifyPageData) {
			UnifyPageData unifyPageData = ((UnifyPageData)entity);
			// A new page holds the transcoded maps and keeps the original index, size and total.
			return new UnifyPageData(data, unifyPageData.getPageIndex(), unifyPageData.getPageSize(), unifyPageData.getTotalSize());
		}else if(data == null) {
			return null;
		}else 
			if(singleMode) return data.get(0); else return data;
		
	}
	
}
