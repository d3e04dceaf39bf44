/*
 * A JPA entity mapped by field access: @Id sits on a field, so the persistence provider reads and
 * writes the fields directly, and the plain getters and setters carry no mapping. The @LogField
 * marks on code, url and name decide what SysLogUtil writes for a menu. With no @FieldRemark,
 * these are labelled by property name, and the module is logged as SysMenu. The five @Transient
 * fields are never stored and travel with the object only.
 */
package ixrano.platform6.modules.system.sysmenu.domain;

import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.domain.BeanBase;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 菜单（sys_menu）。名称和描述按语言存于 SysMenuTl；name、comments、hasChild 不入库，
 * 由加载缓存、查询或界面填入，tlId 为界面编辑时当前语言翻译行的 id（"" 表示尚无）。
 */
@Entity
@Table(name = "sys_menu")
public class SysMenu extends BeanBase {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key; SysMenuTl.sysMenuId refers to it.
     */
    @Id
    @Column(name = "id")
    private String id;

    /**
     * Logged by SysLogUtil; an update that changes the code shows as code:【old】→【new】.
     */
    @LogField
    @Column(name = "code")
    private String code;

    @Column(name = "image")
    private String image;

    /**
     * Also logged: a change from a.jsp to b.jsp gives url:【a.jsp】→【b.jsp】.
     */
    @LogField
    @Column(name = "url")
    private String url;

    @Column(name = "parent_id")
    private String parentId;

    /**
     * BigDecimal, so an order read from the column keeps any decimal part.
     */
    @Column(name = "order_by")
    private BigDecimal orderBy;

    /** 1：普通栏目，2：门户页面 */
    @Column(name = "type")
    private String type;

    @Column(name = "css")
    private String css;

    @Column(name = "height")
    private String height;

    @Column(name = "scroll")
    private String scroll;

    @Column(name = "refresh")
    private String refresh;

    @Column(name = "isclose")
    private String isclose;

    /** 1：启用，0：禁用 */
    @Column(name = "status")
    private String status;

    @Column(name = "sys_application_id")
    private String sysApplicationId;

    @Column(name = "menu_group")
    private String menuGroup;

    @Column(name = "isshowtitle")
    private String isshowtitle;

    @Column(name = "isdrag")
    private String isdrag;

    @Column(name = "moreurl")
    private String moreurl;

    @Column(name = "is_robbin")
    private String isRobbin;

    @Column(name = "menu_view")
    private String menuView;

    @Column(name = "icon_class")
    private String iconClass;

    /** 1：菜单，0：菜单下的资源 */
    @Column(name = "ismenu")
    private String ismenu;

    @Column(name = "org_identity")
    private String orgIdentity;

    /**
     * Logged but not stored. If oldBean comes from the database with name unset while the edited
     * bean has name X, the update logs name:【null】→【X】.
     */
    @LogField
    @Transient
    private String name;

    @Transient
    private String comments;

    /**
     * A Boolean that stays null until something sets it, so callers see three states: true, false
     * and unset.
     */
    @Transient
    private Boolean hasChild;

    @Transient
    private String tlId;

    @Transient
    private String languageCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCss() {
        return css;
    }

    public void setCss(String css) {
        this.css = css;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getScroll() {
        return scroll;
    }

    public void setScroll(String scroll) {
        this.scroll = scroll;
    }

    public String getRefresh() {
        return refresh;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public String getIsclose() {
        return isclose;
    }

    public void setIsclose(String isclose) {
        this.isclose = isclose;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    public String getMenuGroup() {
        return menuGroup;
    }

    public void setMenuGroup(String menuGroup) {
        this.menuGroup = menuGroup;
    }

    public String getIsshowtitle() {
        return isshowtitle;
    }

    public void setIsshowtitle(String isshowtitle) {
        this.isshowtitle = isshowtitle;
    }

    public String getIsdrag() {
        return isdrag;
    }

    public void setIsdrag(String isdrag) {
        this.isdrag = isdrag;
    }

    public String getMoreurl() {
        return moreurl;
    }

    public void setMoreurl(String moreurl) {
        this.moreurl = moreurl;
    }

    public String getIsRobbin() {
        return isRobbin;
    }

    public void setIsRobbin(String isRobbin) {
        this.isRobbin = isRobbin;
    }

    public String getMenuView() {
        return menuView;
    }

    public void setMenuView(String menuView) {
        this.menuView = menuView;
    }

    public String getIconClass() {
        return iconClass;
    }

    public void setIconClass(String iconClass) {
        this.iconClass = iconClass;
    }

    public String getIsmenu() {
        return ismenu;
    }

    public void setIsmenu(String ismenu) {
        this.ismenu = ismenu;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    /**
     * Returns whatever was set last; nothing here loads it from SysMenuTl.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Boolean getHasChild() {
        return hasChild;
    }

    public void setHasChild(Boolean hasChild) {
        this.hasChild = hasChild;
    }

    public String getTlId() {
        return tlId;
    }

    public void setTlId(String tlId) {
        this.tlId = tlId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
