package com.sysalin.tv.core.server

/**
 * The phone page of a QR config server: the list read from `GET [api]` (`{"[key]":[{"url","name"}]}`)
 * with up / down / remove, a field to add a URL, and a button that posts `{"urls":[..]}` to [api].
 */
internal fun listEditorPage(title: String, api: String, key: String, placeholder: String): String = """
<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width,initial-scale=1">
<title>$title</title><style>body{font-family:sans-serif;margin:16px;background:#111;color:#eee}
li{margin:8px 0}button{margin-left:4px}input{width:70%}#msg{margin-top:12px}</style></head><body>
<h2>$title</h2><ol id="list"></ol>
<p><input id="url" placeholder="$placeholder"><button onclick="add()">Add</button></p>
<p><button onclick="send()">Send to TV</button></p><div id="msg"></div>
<script>
var items=[];
function draw(){var l=document.getElementById('list');l.innerHTML='';items.forEach(function(a,i){
var li=document.createElement('li');li.textContent=a.name+' ';
[['\u2191',function(){move(i,-1)}],['\u2193',function(){move(i,1)}],['\u2715',function(){items.splice(i,1);draw()}]].forEach(function(b){
var x=document.createElement('button');x.textContent=b[0];x.onclick=b[1];li.appendChild(x)});l.appendChild(li)})}
function move(i,d){var j=i+d;if(j<0||j>=items.length)return;var t=items[i];items[i]=items[j];items[j]=t;draw()}
function add(){var u=document.getElementById('url').value.trim();if(!u)return;items.push({url:u,name:u});document.getElementById('url').value='';draw()}
function send(){fetch('$api',{method:'POST',headers:{'Content-Type':'application/json'},body:JSON.stringify({urls:items.map(function(a){return a.url})})})
.then(function(r){document.getElementById('msg').textContent=r.status==202?'Confirm the change on your TV.':'Not sent.'})}
fetch('$api').then(function(r){return r.json()}).then(function(j){items=j.$key;draw()});
</script></body></html>
"""
