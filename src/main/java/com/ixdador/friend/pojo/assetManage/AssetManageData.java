/*
 * Groups the lookup lists used in asset management (zones, departments and asset types) as public
 * fields with no behavior. None of the lists has an initializer, so each one stays null until it
 * is assigned.
 */
package com.ixdador.friend.pojo.assetManage;

import com.ixdador.friend.pojo.attend.Department;

import java.util.List;

public class AssetManageData {

    /**
     * zoneList : [{"id":"81bb758c4d284a3bb7202f08987c4664","name":"二区"},{"id":"99106b5af5fb4894846229417b608480","name":"清洁剂"},{"id":"bc37136e96b34a96bcf8193d1868f525","name":"测试区域"},{"id":"e6ced756077343e2905b0f402936b446","name":"测试区域79087"},{"id":"fc518a6d8e73477996a818b46652dde9","name":"一区"}]
     * departmentList : [{"departmentId":"1e79d760e5d243f5a7872fe6e9b1914b","departmentName":"信息化"},{"departmentId":"5ac756eb9121465784bcb5977d7370b1","departmentName":"测试部门"},{"departmentId":"5dbecd974f9c4804a5c07b6dc80589b6","departmentName":"教导处"},{"departmentId":"5e74271bc69349a5a6f965d22fc0c9d5","departmentName":"总务处"},{"departmentId":"6b0d38812fdc45b780972c7577b094b8","departmentName":"部门名称"},{"departmentId":"70dcdc22efa948a391ce2ffc12a72ea4","departmentName":"水晶部落"},{"departmentId":"84af9c7d23e34d5181f5892a80fc1282","departmentName":"信息中心"},{"departmentId":"8c543253721a40aab3007023f7348025","departmentName":"会计"},{"departmentId":"9873948a7a044249979f69c51321e1a8","departmentName":"德育处"},{"departmentId":"996581bab01f4456ab1d0d65b24f9f38","departmentName":"教务"},{"departmentId":"99e17e3fe22748d89a3ca91ee0ff1f18","departmentName":"qq"},{"departmentId":"abe318245e8e4b819ded6221e06a59d1","departmentName":"宣传部"},{"departmentId":"b9da16b7e68e45bbbefe2fc6bced18fe","departmentName":"1班"},{"departmentId":"bf39171ad9ed49deb82aa64705791aa3","departmentName":"宣传部"},{"departmentId":"c1312cae8a7b4206ab8be6f4f861d6e8","departmentName":"手机省"},{"departmentId":"c1b7f594ca8147e09977b195e6cb8c81","departmentName":"文保员"},{"departmentId":"c4f46be1f01b4ecca0e4ca6737f4b3df","departmentName":"测试部门7899"},{"departmentId":"d0fc60d981544ceea4a0b423c87a2da4","departmentName":"学科组"},{"departmentId":"e5532452f97e4afa82aa6462e8e34811","departmentName":"人事处"},{"departmentId":"e95672473f4d4be490420059956b5b2d","departmentName":"教务"},{"departmentId":"f16ae5bc2f924edfb5f4f4277189a2d2","departmentName":"教务处"},{"departmentId":"f37f1a588cc64b5ea579b797b54fd4c7","departmentName":"测试部门"},{"departmentId":"fa8cac6f68e04f9b80a4714ff0b8d7e8","departmentName":"部门（1）"},{"departmentId":"fe659fb3a176494191931fe33ffb37ab","departmentName":"总务处"},{"departmentId":"fefc096b99814beab8404e2cf8c18855","departmentName":"教务处"}]
     * assetTypeList : [{"id":"0dcf66df4f334ff98fee82e621a794fa","category":"3","name":"教学设备","parentName":"资产设备,2"},{"id":"0deda9b7ae69412a8d5d9c38ee8739f6","category":"5","name":"测试类别","parentName":"无,3"},{"id":"0e611cb02d7f4f95a98ee5338fd9fe85","category":"5","name":"类别名称","parentName":"无,3"},{"id":"2e9f39a5d8184c0083132bd13c77656e","category":"1","name":"资产设备","parentName":"无,1"},{"id":"3a11854a65dc4532a5783c99722b1dec","category":"2","name":"家具用品","parentName":"资产设备,2"},{"id":"3c8a4b2c72e9462f97a876eb97625e40","category":"5","name":"测试设备用品","parentName":"无,3"},{"id":"43627960ca5b44dcb98f847e7dc5fc18","category":"1","name":"无形资产","parentName":"无,1"},{"id":"4a2d158db1ba42c793c09860db5dd687","category":"2","name":"低值易耗","parentName":"资产设备,2"},{"id":"5038d6e2336a4f3fa2531d9867b85134","category":"4","name":"教学用品","parentName":"低值易耗,3"},{"id":"529dcd2712fd4f5ab1a62d0af86eeb59","category":"4","name":"其他","parentName":"家具用品,3"},{"id":"5fd1b418663d4ecb87a21155904b616c","category":"3","name":"电教设备","parentName":"资产设备,2"},{"id":"63fea941c7b3481eba0fd80b4c3a5e6e","category":"4","name":"测试一级","parentName":"电教设备,3"},{"id":"7d0708a2b156499a93d454dacea20b84","category":"3","name":"卫生用具","parentName":"资产设备,2"},{"id":"97be48d049c14cd2be095960ee4fb1e4","category":"4","name":"空调","parentName":"电教设备,3"},{"id":"ad8cc14599c546e6b643a8072af4464e","category":"2","name":"房屋建筑","parentName":"资产设备,2"},{"id":"bb071df8a62a43f9ad7ebe9ea02a6bf0","category":"6","name":"类别1","parentName":"无,4"},{"id":"cf1334abd24347aa88d18d5058606288","category":"4","name":"纯净水机","parentName":"教学设备,3"},{"id":"e3680d74b1ce4c99bc4424b554d9a8f1","category":"","name":"","parentName":",4"},{"id":"e8afd84b8f5c4c25a6f577b481a3976c","category":"4","name":"电子632","parentName":"电教设备,3"},{"id":"f8c6b325860440a590b8e81d830207d0","category":"4","name":"测试8956","parentName":"教学设备,3"},{"id":"fb045a60374c40dc9b552f92c1109c19","category":"4","name":"办公用品","parentName":"家具用品,3"}]
     */

    public List<AssetZone> zoneList;
    /**
     * Departments reuse the Department type from the attend package, not a type from this package,
     * so changes to that class also change what this list holds.
     */
    public List<Department> departmentList;
    /**
     * Asset types are held in one flat list. In the sample above, each entry names its parent only
     * inside its parentName text, not through a nested list.
     */
    public List<AssetType> assetTypeList;


}
